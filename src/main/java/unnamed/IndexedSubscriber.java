package unnamed;

/**
 * Fresco's increasing-quality subscriber of the source at index. A result from a better source
 * than the current one makes it current and closes the worse ones; either way the completion is
 * then counted by handleResult.
 */
public final class IndexedSubscriber {
    public final CompositeSource owner;
    public final int index;

    public IndexedSubscriber(CompositeSource owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public void onNewResult(ValueSource source) {
        int previous;
        int current;
        synchronized (this.owner) {
            previous = this.owner.currentIndex;
            if (source == this.owner.peekAt(this.index) && this.index < previous) {
                this.owner.currentIndex = this.index;
            }
            current = this.owner.currentIndex;
        }
        for (int i = previous; i > current; i--) {
            ValueSource superseded = this.owner.takeAt(i);
            if (superseded != null) {
                superseded.close();
            }
        }
        if (source == this.owner.current()) {
            this.owner.setResult(source.getResult(), ((AbstractValueSource) source).extras);
        }
        CompositeSource.handleResult(this.owner, this.index, source);
    }

    public void onFailure(ValueSource source) {
        CompositeSource.handleResult(this.owner, this.index, source);
    }
}
