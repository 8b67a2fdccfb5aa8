package unnamed

object InlineHelpers {
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third
}
