/*
 * A declaration holding its module and its type; getType returns the stored type as is.
 */
package unnamed;

public class VariableDeclaration {
    public final ModuleInfo module;
    public final TypeRef type;

    public VariableDeclaration(ModuleInfo module, TypeRef type) {
        this.module = module;
        this.type = type;
    }

    public TypeRef getType() {
        return type;
    }
}
