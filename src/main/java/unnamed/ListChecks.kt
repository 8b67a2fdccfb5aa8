/*
 * Range checks that throw IndexOutOfBoundsException with the bad values in the message.
 */
package unnamed

object ListChecks {
    @JvmStatic
    fun checkFromToIndex(fromIndex: Int, toIndex: Int, size: Int) {
        // An empty range passes: (3, 3, 3) is valid, while (2, 1, 5) throws.
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }

    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        // An index equal to size throws, as (3, 3) does.
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}
