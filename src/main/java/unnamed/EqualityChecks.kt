package unnamed

object EqualityChecks {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = o23.c(a, b)
}
