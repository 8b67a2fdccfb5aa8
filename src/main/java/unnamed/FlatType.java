/*
 * Keeps a type's attributes, constructor, arguments and nullability in final fields and returns
 * them through getters; replaceAttributes is the only way to get a variant, and it builds a copy.
 */
package unnamed;

import java.util.List;

/** A class type with its arguments (types or StarArguments) and nullability. */
public class FlatType extends UnwrappedNode implements ConcreteType {
    public final AttributeSet attributes;
    public final ClassInfo typeConstructor;
    public final List arguments;
    public final boolean markedNullable;

    public FlatType(AttributeSet attributes, ClassInfo typeConstructor, List arguments, boolean markedNullable) {
        this.attributes = attributes;
        this.typeConstructor = typeConstructor;
        this.arguments = arguments;
        this.markedNullable = markedNullable;
    }

    @Override
    public List getArguments() {
        // Returns the list passed to the constructor, not a copy.
        return arguments;
    }

    @Override
    public AttributeSet getAttributes() {
        return attributes;
    }

    public ClassInfo getConstructor() {
        return typeConstructor;
    }

    public boolean isMarkedNullable() {
        return markedNullable;
    }

    /**
     * The copy shares this instance's argument list, constructor and nullability, and this
     * instance is left unchanged.
     */
    public FlatType replaceAttributes(AttributeSet newAttributes) {
        return new FlatType(newAttributes, typeConstructor, arguments, markedNullable);
    }
}
