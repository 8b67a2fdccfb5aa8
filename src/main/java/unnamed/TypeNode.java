package unnamed;

import java.util.List;

/** A type: a FlatType, or a BoundedType between two of them. */
public abstract class TypeNode implements ResolvedType {
    public abstract UnwrappedNode unwrap();

    public abstract List getArguments();

    public abstract AttributeSet getAttributes();

    public final AnnotationSet getAnnotations() {
        return getAttributes().annotations;
    }
}
