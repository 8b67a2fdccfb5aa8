package unnamed

/** Failures of a state check: each throws IllegalStateException. */
object CoroutineGuard {
    @JvmStatic
    fun raise(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(message: String): Nothing = raise(message)

    @JvmStatic
    fun throwIllegalState(message: String): Nothing = raise(message)
}
