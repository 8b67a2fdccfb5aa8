/*
 * Queue contract with offer, poll, isEmpty and clear, leaving ordering to implementations.
 */
package unnamed;

public interface SimpleQueue {
    void clear();

    boolean offer(Object obj);

    Object poll();

    boolean isEmpty();
}
