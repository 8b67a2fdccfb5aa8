package unnamed;

import android.content.ContentResolver;

import java.io.File;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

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
     * Runs a FileLoadAction bound to the resolver and this loader on the IO dispatcher.
     */
    public Object load(ContentResolver contentResolver, LoadContinuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FileLoadAction(contentResolver, this, 1), continuation);
    }
}
