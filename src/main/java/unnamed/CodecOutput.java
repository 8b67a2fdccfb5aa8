/*
 * Adds no members of its own; it only extends RegistrarTarget.
 */
package unnamed;

public interface CodecOutput extends RegistrarTarget {
}
