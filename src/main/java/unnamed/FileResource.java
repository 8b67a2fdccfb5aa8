/*
 * Wraps a File as a resource through ResourceWrapper's constructor.
 */
package unnamed;

import java.io.File;

/** Glide's FileResource. */
public final class FileResource extends ResourceWrapper {
    public FileResource(File file) {
        super(file);
    }
}
