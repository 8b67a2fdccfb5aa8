package unnamed;

/** Fresco's Rounded: a drawable whose corners can be rounded. */
public interface Rounded {
    void b();

    // Square corners.
    void c();

    // Whether the paint filters bitmaps.
    void setPaintFilterBitmap(boolean enabled);

    // Rebuilds the path after a change.
    void h();

    void k();

    void p();

    void r();

    // Sets the eight corner radii.
    void setRadii(float[] radii);
}
