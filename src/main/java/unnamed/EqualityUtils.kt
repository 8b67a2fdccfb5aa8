package unnamed

object EqualityUtils {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = o23.c(first, second)
}
