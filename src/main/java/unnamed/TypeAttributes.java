package unnamed;

/** AttributeSet under the name the descriptor checks use. */
public final class TypeAttributes extends AttributeSet {
    public static final TypeAttributes empty = new TypeAttributes();

    private TypeAttributes() {
        super(AnnotationDefaults.EMPTY);
    }
}
