/*
 * A set of annotations whose only query is whether it is empty.
 */
package unnamed;

public interface AnnotationSet {
    boolean isEmpty();
}
