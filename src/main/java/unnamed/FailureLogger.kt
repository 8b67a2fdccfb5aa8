package unnamed

import java.io.IOException

object FailureLogger {
    @JvmStatic
    fun fail(message: String, value: Any?): Nothing = throw IllegalStateException(message + value)

    /** An iterator has no next element. */
    @JvmStatic
    fun fail(): Nothing = throw NoSuchElementException()

    @JvmStatic
    fun noSuchElement(): Nothing = fail()

    /** A when/switch met a value none of its branches covers. */
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun record(): Nothing = unreachable()

    /** A file or I/O path failed. */
    @JvmStatic
    @Throws(IOException::class)
    fun report(message: String): Nothing = throw IOException(message)
}
