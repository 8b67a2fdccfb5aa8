package unnamed

object MapUtils {
    /** A map that keeps the pairs' order. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = linkedMapOf(*pairs)
}
