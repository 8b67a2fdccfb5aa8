package unnamed

/** Kotlin's Intrinsics: `==` on two references that may be null. */
object o23 {
    @JvmStatic
    fun c(first: Any?, second: Any?): Boolean = first == second
}
