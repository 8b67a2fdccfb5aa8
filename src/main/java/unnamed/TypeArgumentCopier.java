/*
 * Adds copyWith, which returns a TypeArgumentCopier from an owner type, arguments, a result type
 * and a Pair.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

public interface TypeArgumentCopier extends CallableMember {
    TypeArgumentCopier copyWith(TypeRef ownerType, ArrayList arguments, TypeRef resultType, Pair extra);
}
