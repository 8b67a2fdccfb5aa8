package unnamed;

/** AndroidSVG's root <svg> element; a length or view box that the document leaves out is null. */
public final class SvgRootElement {
    public ViewBoxRect viewBox;
    public SvgLength width;
    public SvgLength height;
}
