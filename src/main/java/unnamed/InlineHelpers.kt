package unnamed

object InlineHelpers {
    @JvmStatic
    fun concat(first: String, second: String, third: String): String = StringUtil.concat(first, second, third)

    /** One step of a data class's hashCode: the running hash plus a boolean's, times the multiplier. */
    @JvmStatic
    fun hashWithBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier
}
