package unnamed;

import android.content.ContentResolver;

import java.io.File;

public class FileSourceLoader {

    public final int sourceId;

    public final File file;

    public final int sourceType;

    /**
     * The first argument is the source type, the second the source id.
     */
    public FileSourceLoader(int i, int i2, File file) {
        this.sourceType = i;
        this.sourceId = i2;
        this.file = file;
    }

    /**
     * Delegates to SuspendLoader with a FileLoadAction bound to the resolver and this loader.
     */
    public Object load(ContentResolver contentResolver, LoadContinuation continuation) {
        return SuspendLoader.load(new FileLoadAction(contentResolver, this, 1), continuation);
    }
}
