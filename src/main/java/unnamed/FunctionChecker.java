/*
 * Holds two DescriptorCheck instances that differ only by mode. Mode 0 (propertyParamChecker)
 * passes a function when SubtypeChecker accepts KProperty<*> against the non-null type of its
 * second value parameter. Every other mode (varargChecker) passes a function when none of its
 * value parameters declares a default value or is a vararg. getDescription gives each mode's
 * message, and render delegates to CheckMessages.describe in both modes.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FunctionChecker implements DescriptorCheck {
    public static final FunctionChecker propertyParamChecker = new FunctionChecker(0);
    public static final FunctionChecker varargChecker = new FunctionChecker(1);
    public final int mode;

    public FunctionChecker(int i) {
        this.mode = i;
    }

    @Override
    public final boolean isApplicable(FunctionSignature function) {
        int i = this.mode;
        boolean z = false;
        switch (i) {
            case 0:
                // Index 1 requires at least two value parameters; with fewer, get throws.
                VariableDeclaration secondParameter = (ValueParameter) function.getValueParameters().get(1);
                ModuleInfo module = ModuleLookup.moduleOf(secondParameter);
                // KProperty is looked up in the parameter's own module. If it is not found,
                // expectedType stays null and the check returns false.
                ClassInfo kPropertyClass = ClassLookup.findClass(module, ReflectClassIds.kProperty);
                ConcreteType expectedType;
                if (kPropertyClass == null) {
                    expectedType = null;
                } else {
                    TypeAttributes attributes = TypeAttributes.empty;
                    List parameters = kPropertyClass.getTypeConstructor().getParameters();
                    TypeParameter typeParameter = (TypeParameter) CollectionsKt.first(parameters);
                    // Builds KProperty<*> by giving its first type parameter a star argument, with
                    // empty type attributes.
                    expectedType = TypeFactory.create(attributes, kPropertyClass, CollectionsKt.listOf(new StarArgument(typeParameter)));
                }
                if (expectedType != null) {
                    TypeRef type = secondParameter.getType();
                    // Nullability is dropped before the comparison, so a KProperty<*>? parameter
                    // is judged as KProperty<*>.
                    ResolvedType resolvedType = TypeNullability.withNullability(type, false);
                    // Argument order matters: KProperty<*> is passed first and the parameter type
                    // second.
                    z = SubtypeChecker.instance.isSubtype(expectedType, resolvedType);
                }
                return z;
            default:
                List valueParameters = function.getValueParameters();
                if (!valueParameters.isEmpty()) {
                    Iterator it = valueParameters.iterator();
                    while (it.hasNext()) {
                        ValueParameter parameter = (ValueParameter) it.next();
                        // A parameter with no default and a null varargElementType passes. The
                        // first parameter with either one ends the loop, returning z, which is
                        // still false in this branch.
                        if (!ParameterHelpers.declaresDefaultValue(parameter) && parameter.varargElementType == null) {
                            continue;
                        }
                        return z;
                    }
                }
                // An empty parameter list also passes.
                return true;
        }
    }

    @Override
    public final String render(FunctionSignature function) {
        switch (this.mode) {
            case 0:
                return CheckMessages.describe(this, function);
            default:
                return CheckMessages.describe(this, function);
        }
    }

    @Override
    public final String getDescription() {
        switch (this.mode) {
            case 0:
                return "second parameter must be of type KProperty<*> or its supertype";
            default:
                return "should not have varargs or parameters with default values";
        }
    }
}
