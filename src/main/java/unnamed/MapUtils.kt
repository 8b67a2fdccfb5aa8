package unnamed

object MapUtils {
    /** A map that keeps the pairs' order. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = linkedMapOf(*pairs)

    /** The entries of both maps, the second's winning on equal keys, in order. */
    @JvmStatic
    fun <K, V> plus(first: Map<out K, V>, second: Map<out K, V>): LinkedHashMap<K, V> = LinkedHashMap(first).apply { putAll(second) }
}
