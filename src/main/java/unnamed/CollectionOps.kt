package unnamed

object CollectionOps {
    @JvmStatic
    fun <T> toSet(items: Iterable<T>): Set<T> = items.toSet()

    /** The strings in sorted order, so that equal sets give equal lists. */
    @JvmStatic
    fun normalized(items: List<String>): List<String> = items.sorted()
}
