package unnamed

object SystemArrays {
    /** Copies src[start, end) into dst at destOffset; overlapping ranges are fine. */
    @JvmStatic
    fun copyInts(destOffset: Int, start: Int, end: Int, src: IntArray, dst: IntArray) = System.arraycopy(src, start, dst, destOffset, end - start)

    @JvmStatic
    fun copyObjects(destOffset: Int, start: Int, end: Int, src: Array<Any?>, dst: Array<Any?>) = System.arraycopy(src, start, dst, destOffset, end - start)
}
