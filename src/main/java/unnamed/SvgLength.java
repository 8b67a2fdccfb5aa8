package unnamed;

/** AndroidSVG's Length, in pixels. */
public final class SvgLength {
    public final float value;

    public SvgLength(float value) {
        this.value = value;
    }
}
