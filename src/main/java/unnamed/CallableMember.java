/*
 * Declares no members; a type implementing it takes on no methods.
 */
package unnamed;

public interface CallableMember {
}
