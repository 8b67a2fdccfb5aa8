package unnamed

object StringUtil {
    /** The ordinal of a state stored as ordinal + 1. */
    @JvmStatic
    fun ordinalOf(state: Int): Int = state - 1

    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
