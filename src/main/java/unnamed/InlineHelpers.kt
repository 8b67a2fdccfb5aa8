package unnamed

object InlineHelpers {
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = StringUtil.concat(first, second, third)
}
