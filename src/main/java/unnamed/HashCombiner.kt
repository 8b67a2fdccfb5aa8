package unnamed

object HashCombiner {
    /** One step of a data class's hashCode: the running hash plus an int, times the multiplier. */
    @JvmStatic
    fun withInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier
}
