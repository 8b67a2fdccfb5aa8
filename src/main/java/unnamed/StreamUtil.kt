package unnamed

import java.io.InputStream

object StreamUtil {
    /** Reads the stream to its end. */
    @JvmStatic
    fun readAll(stream: InputStream): ByteArray = stream.readBytes()
}
