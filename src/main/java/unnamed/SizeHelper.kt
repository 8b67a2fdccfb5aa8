package unnamed

object SizeHelper {
    @JvmStatic
    fun totalSize(values: List<U64>): Long = U64Math.sum(values)
}
