package unnamed

/** Failures of a required value or argument: each throws IllegalArgumentException. */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun error(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun warn(message: String): Nothing = fail(message)

    @JvmStatic
    fun report(message: String, cause: Throwable?): Nothing = throw IllegalArgumentException(message, cause)

    @JvmStatic
    fun report(message: String): Nothing = fail(message)
}
