package unnamed

object EqualityChecks {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
}
