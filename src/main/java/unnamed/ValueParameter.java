/*
 * A variable declaration that also records its vararg element type (null if none) and whether it
 * declares a default value.
 */
package unnamed;

public final class ValueParameter extends VariableDeclaration {
    /** The element type of a vararg parameter, else null. */
    public final TypeRef varargElementType;
    public final boolean declaresDefaultValue;

    public ValueParameter(ModuleInfo module, TypeRef type, TypeRef varargElementType, boolean declaresDefaultValue) {
        super(module, type);
        this.varargElementType = varargElementType;
        this.declaresDefaultValue = declaresDefaultValue;
    }
}
