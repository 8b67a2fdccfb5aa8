package unnamed

/** expo-image's CSS variables in an SVG document. */
object VariableReplacer {
    private val VARIABLE = Regex("""var\(\s*--([\w-]+)\s*(?:,\s*([^)]*?)\s*)?\)""")

    /** Each var(--name[, fallback]) becomes the map's value for name, else its fallback; with neither it stays. */
    @JvmStatic
    fun replaceVariables(text: String, variables: Map<*, *>): String =
        VARIABLE.replace(text) { variables[it.groupValues[1]]?.toString() ?: it.groups[2]?.value ?: it.value }
}
