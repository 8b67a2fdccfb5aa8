/*
 * An AnnotationSet backed by a list, which is empty exactly when the list is.
 */
package unnamed;

import java.util.List;

public record AnnotationList(List annotations) implements AnnotationSet {
    @Override
    public boolean isEmpty() {
        return annotations.isEmpty();
    }
}
