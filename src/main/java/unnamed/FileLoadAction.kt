package unnamed

import android.content.ContentResolver
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** The body of FileSourceLoader.load: the loader's file, read through the content resolver. */
class FileLoadAction(val resolver: ContentResolver, val loader: FileSourceLoader, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = resolver.openInputStream(Uri.fromFile(loader.file))?.use { it.readBytes() }
}
