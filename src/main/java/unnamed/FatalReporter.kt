package unnamed

/** Failures that must not happen (a broken native answer): each throws IllegalStateException. */
object FatalReporter {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
