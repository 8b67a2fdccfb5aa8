package unnamed;

import java.util.List;

/** A type that could not be resolved; the kind and format arguments describe why. It has no attributes. */
public final class PlaceholderType extends FlatType {
    public final Object memberScope;
    public final Object kind;
    public final String[] formatArgs;

    public PlaceholderType(ClassInfo typeConstructor, Object memberScope, Object kind, List arguments, boolean markedNullable, String[] formatArgs) {
        super(TypeAttributes.empty, typeConstructor, arguments, markedNullable);
        this.memberScope = memberScope;
        this.kind = kind;
        this.formatArgs = formatArgs;
    }

    @Override
    public FlatType replaceAttributes(AttributeSet newAttributes) {
        return this;
    }
}
