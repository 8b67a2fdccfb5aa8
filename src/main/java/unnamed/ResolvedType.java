/*
 * An interface that adds no members to TypeRef, so implementing it requires only what TypeRef
 * declares.
 */
package unnamed;

public interface ResolvedType extends TypeRef {
}
