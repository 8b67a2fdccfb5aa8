package unnamed

/** Failures of a state check: each throws IllegalStateException. */
object StateErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
