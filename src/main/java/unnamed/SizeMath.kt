package unnamed

object SizeMath {
    @JvmStatic
    fun sum(values: List<U64>): Long = U64Math.sum(values)
}
