package unnamed;

import java.io.File;

/** Glide's FileResource. */
public final class s42 extends ResourceWrapper {
    public s42(File file) {
        super(file);
    }
}
