/*
 * State and index checks that throw when a condition fails.
 */
package unnamed

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) = check(expression)

    /** index must lie in 0..size. */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        // Both ends are inclusive: size 3 accepts 0..3, and 4 throws.
        if (index < 0 || index > size) throw IndexOutOfBoundsException("index ($index) must be in 0..$size")
    }
}
