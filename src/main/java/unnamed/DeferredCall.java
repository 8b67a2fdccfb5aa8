package unnamed;

/**
 * A call made later; R8 merged several into this class under the kind. Kind 23 is datatransport's
 * critical section: the scheduler's store persists the decorated event for its backend.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredCall(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        ((EventScheduler) first).store.persist((BackendContext) second, (EventPayload) third);
    }
}
