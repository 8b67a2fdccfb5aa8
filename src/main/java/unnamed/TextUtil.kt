package unnamed

object TextUtil {
    /** One step of a data class's hashCode: (acc + s.hashCode()) * multiplier. */
    @JvmStatic
    fun addHash(acc: Int, multiplier: Int, s: String): Int = (acc + s.hashCode()) * multiplier
}
