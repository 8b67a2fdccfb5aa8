/*
 * Joins exactly three non-null strings by passing them to StringUtil.concat.
 */
package unnamed

object Strings {
    @JvmStatic
    fun concat(a: String, b: String, c: String): String = StringUtil.concat(a, b, c)
}
