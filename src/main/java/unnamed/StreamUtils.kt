package unnamed

import java.io.InputStream
import java.nio.ByteBuffer

object StreamUtils {
    /** Glide's ByteBufferUtil.fromStream: the whole stream in a buffer. */
    @JvmStatic
    fun toByteBuffer(stream: InputStream): ByteBuffer = ByteBuffer.wrap(stream.readBytes())
}
