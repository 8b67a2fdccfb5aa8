package unnamed

/** Failures of a required value or argument; the wallet's (code, cause) forms throw its coded error. */
object ErrorReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun error(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(code: String, cause: Throwable?): Nothing = throw InvalidInputException(code, cause)

    @JvmStatic
    fun fail(code: String, cause: Throwable?): Nothing = report(code, cause)

    @JvmStatic
    fun raise(code: String, cause: Throwable?): Nothing = report(code, cause)
}
