package unnamed

import android.net.Uri
import android.provider.MediaStore

/** Media-store Uris: the table that holds every item with its bucket, and Glide's check for the authority. */
object MediaUris {
    @JvmField
    val BUCKET_URI: Uri = MediaStore.Files.getContentUri("external")

    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean = uri != null && uri.scheme == "content" && uri.authority == "media"
}
