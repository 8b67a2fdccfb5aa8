package unnamed

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

object ContentQueries {
    /** The column of the first row that matches, read by reader; null when no row matches. */
    @JvmStatic
    fun <T> querySingle(resolver: ContentResolver, uri: Uri, column: String, reader: (Cursor, Int) -> T, selection: String?, args: Array<String>?): T? =
        resolver.query(uri, arrayOf(column), selection, args, null)?.use { if (it.moveToFirst()) reader(it, 0) else null }
}
