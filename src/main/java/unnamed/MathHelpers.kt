package unnamed

object MathHelpers {
    /** The value a fraction of the way from start to stop. */
    @JvmStatic
    fun lerp(start: Float, stop: Float, fraction: Float): Float = start + (stop - start) * fraction
}
