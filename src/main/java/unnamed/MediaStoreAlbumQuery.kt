/*
 * Looks up media albums by bucket id through a ContentResolver taken from a weakly held React
 * context, and turns ids into albums with mapper. getAllAlbums maps every id from BucketIdQuery,
 * while findAlbumByBucketId maps one matching row or returns null. The resolver is fetched afresh
 * on each access, and a null contentResolver throws ContentResolverUnavailableException.
 */
package unnamed

import android.content.ContentResolver
import com.facebook.react.bridge.ReactApplicationContext
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaStoreAlbumQuery(
    val mapper: AlbumMapper,
    context: ReactApplicationContext
) {
    /**
     * A weak reference does not by itself keep the React context alive.
     */
    val contextRef = WeakReference(context)

    val resolver: ContentResolver
        get() = ContextReferences.require(contextRef).contentResolver ?: throw ContentResolverUnavailableException()

    /**
     * Only the id query runs on Dispatchers.IO; mapping each id happens back in the caller's
     * context.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAllAlbums() =
        (withContext(Dispatchers.IO, BucketIdQuery(resolver, null, 1)) as List<String>)
            .map { id -> mapper.toAlbum(id) }

    suspend fun findAlbumByBucketId(bucketId: String): Any? {
        // The argument is matched against bucket_id and the matching row's bucket_id is mapped; no
        // match returns null.
        val id = ContentQueries.querySingle(
            resolver,
            MediaUris.BUCKET_URI,
            "bucket_id",
            ColumnReaders.STRING,
            "bucket_id = ?",
            arrayOf(bucketId)
        ) as String? ?: return null

        return mapper.toAlbum(id)
    }
}
