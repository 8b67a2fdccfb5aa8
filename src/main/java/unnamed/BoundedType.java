package unnamed;

import java.util.List;

/** A type known only to lie between two bounds, as a Java type does; it reads as its lower bound. */
public final class BoundedType extends UnwrappedNode {
    public final FlatType lower;
    public final FlatType upper;

    public BoundedType(FlatType lower, FlatType upper) {
        this.lower = lower;
        this.upper = upper;
    }

    @Override
    public List getArguments() {
        return lower.getArguments();
    }

    @Override
    public AttributeSet getAttributes() {
        return lower.getAttributes();
    }
}
