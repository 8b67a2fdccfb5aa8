package unnamed;

/** AndroidSVG's Box: a view box, or a document's size. */
public final class ViewBoxRect {
    public final float x;
    public final float y;
    public final float width;
    public final float height;

    public ViewBoxRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
