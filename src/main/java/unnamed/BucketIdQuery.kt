package unnamed

import android.content.ContentResolver
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The body of MediaStoreAlbumQuery.getAllAlbums: the distinct bucket ids of the media store's items. */
class BucketIdQuery(val resolver: ContentResolver, completion: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> =
        resolver.query(MediaUris.BUCKET_URI, arrayOf("bucket_id"), null, null, null)?.use { cursor ->
            buildList { while (cursor.moveToNext()) ColumnReaders.STRING(cursor, 0)?.let(::add) }.distinct()
        } ?: emptyList()
}
