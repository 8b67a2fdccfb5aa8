package unnamed

import java.io.IOException

/** Failures reported by the file and I/O paths: each throws. */
object FailureLogger {
    @JvmStatic
    @Throws(IOException::class)
    fun report(message: String): Nothing = throw IOException(message)
}
