package unnamed

/** expo-media-library's album factory: the album of a media-store bucket id. */
fun interface AlbumMapper {
    fun toAlbum(bucketId: String): Any?
}
