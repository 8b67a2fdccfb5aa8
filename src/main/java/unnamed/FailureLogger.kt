package unnamed

/** A branch that no value reaches (an exhaustive when): throws. */
object FailureLogger {
    @JvmStatic
    fun record(): Nothing = throw NoWhenBranchMatchedException()
}
