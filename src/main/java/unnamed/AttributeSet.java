package unnamed;

/** The attributes of a type; here, its annotations. */
public class AttributeSet {
    public final AnnotationSet annotations;

    public AttributeSet(AnnotationSet annotations) {
        this.annotations = annotations;
    }
}
