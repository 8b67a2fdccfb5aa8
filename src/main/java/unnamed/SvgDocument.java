package unnamed;

import android.graphics.RectF;

/** AndroidSVG's SVG: a parsed document; root is null when it holds no <svg> element. */
public final class SvgDocument {
    public SvgRootElement root;

    public RectF getViewBox() {
        if (this.root == null || this.root.viewBox == null) {
            return null;
        }
        ViewBoxRect box = this.root.viewBox;
        return new RectF(box.x, box.y, box.x + box.width, box.y + box.height);
    }

    // The width and height in pixels, -1 where the document gives none.
    public ViewBoxRect getSize() {
        return new ViewBoxRect(0, 0, this.root.width == null ? -1 : this.root.width.value, this.root.height == null ? -1 : this.root.height.value);
    }
}
