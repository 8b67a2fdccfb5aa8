package unnamed

object CollectionUtils {
    /** The size of a collection, or the default for another iterable. */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default

    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int = sizeOrDefault(items, default)
}
