/*
 * Rebuilds a type with new arguments and attributes, returning the input itself when nothing
 * differs. substituteType unwraps the type and applies replaceArgs to both bounds of a bounded
 * type, or once to a flat type. replaceArgs keeps a placeholder type's own class by copying its
 * fields, and otherwise builds a new flat type. In the int masks, bit 1 means keep the current
 * arguments and bit 2 the current attributes or annotations.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class TypeSubstitutions {
    /**
     * Returns the unwrapped node only when it is a FlatType; otherwise it reports through
     * FailureLogger.fail and returns null if that call returns.
     */
    public static final FlatType asSimpleType(TypeNode type) {
        UnwrappedNode underlyingType = type.unwrap();
        FlatType simpleType;
        if (underlyingType instanceof FlatType) {
            simpleType = (FlatType) underlyingType;
        } else {
            simpleType = null;
        }
        if (simpleType != null) {
            return simpleType;
        }
        FailureLogger.fail("This is should be simple type: ", type);
        return null;
    }

    public static final FlatType replaceArgs(FlatType type, List list, AttributeSet attributes) {
        // Attributes are compared by identity, so an equal but distinct set still counts as a
        // change.
        if (list.isEmpty() && attributes == type.getAttributes()) {
            return type;
        }
        // An empty list with new attributes keeps the existing arguments and swaps only the
        // attributes.
        if (list.isEmpty()) {
            return type.replaceAttributes(attributes);
        }
        // Placeholder types are rebuilt from their own constructor, scope, kind, nullability and a
        // copy of formatArgs, with only the argument list replaced.
        if (!(type instanceof PlaceholderType)) {
            return TypeBuilders.flatType(attributes, type.getConstructor(), list, type.isMarkedNullable());
        }
        PlaceholderType placeholder = (PlaceholderType) type;
        return new PlaceholderType(placeholder.typeConstructor, placeholder.memberScope, placeholder.kind, list, placeholder.markedNullable, (String[]) Arrays.copyOf(placeholder.formatArgs, placeholder.formatArgs.length));
    }

    public static TypeNode substituteType(TypeNode type, List list, AnnotationSet annotations, int defaultsMask) {
        // Bit 2 makes annotations default to the type's own, ignoring the value passed in.
        if ((defaultsMask & 2) != 0) {
            annotations = type.getAnnotations();
        }
        // Returns the same type when no new arguments are given, either an empty list or the very
        // same list object, and the annotations are identical.
        if (list.isEmpty() || list == type.getArguments()) {
            if (annotations == type.getAnnotations()) {
                return type;
            }
        }
        AttributeSet substitutedAttributes = AttributeSets.withAnnotations(type.getAttributes(),
                annotations instanceof AnnotationList && ((AnnotationList) annotations).isEmpty() ? AnnotationDefaults.EMPTY : annotations);
        UnwrappedNode underlyingType = type.unwrap();
        if (underlyingType instanceof BoundedType) {
            BoundedType boundedType = (BoundedType) underlyingType;
            return TypeBuilders.bounded(replaceArgs(boundedType.lower, list, substitutedAttributes), replaceArgs(boundedType.upper, list, substitutedAttributes));
        } else if (underlyingType instanceof FlatType) {
            return replaceArgs((FlatType) underlyingType, list, substitutedAttributes);
        } else {
            FailureLogger.unreachable();
            return null;
        }
    }

    public static FlatType replaceOrKeep(FlatType type, List list, AttributeSet attributes, int defaultsMask) {
        // Example: mask 3 uses the type's own arguments and attributes, yet replaceArgs still
        // rebuilds the type unless that argument list is empty, since its shortcut fires only on
        // an empty list.
        if ((defaultsMask & 1) != 0) {
            list = type.getArguments();
        }
        if ((defaultsMask & 2) != 0) {
            attributes = type.getAttributes();
        }
        return replaceArgs(type, list, attributes);
    }
}
