package unnamed;

/** Fresco's DrawableUtils. */
public final class DrawableUtils {
    /** Multiplies the colour's alpha by alpha (0..255). */
    public static int multiplyColorAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        }
        if (alpha == 0) {
            return color & 0xFFFFFF;
        }
        // Maps 0..255 to 0..256, so that the shift divides exactly.
        int scale = alpha + (alpha >> 7);
        return ((color >>> 24) * scale >> 8) << 24 | (color & 0xFFFFFF);
    }
}
