package unnamed

object StringUtil {
    /** The ordinal of a state stored as ordinal + 1. */
    @JvmStatic
    fun ordinalOf(state: Int): Int = IntEnums.ordinal(state)

    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
