/*
 * Sums the U64 values as signed Longs; an empty list gives 0.
 */
package unnamed

object U64Math {
    @JvmStatic
    fun sum(values: List<U64>): Long = values.sumOf { it.value }
}
