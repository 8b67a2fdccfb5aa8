package unnamed

/** Failures of a required value or argument: each throws IllegalArgumentException. */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun error(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(message: String): Nothing = throw IllegalArgumentException(message)
}
