/*
 * Combines the sources from a list of suppliers into one value source. The constructor asks each
 * supplier for a source, keeps it in pending at its index, and subscribes an IndexedSubscriber on
 * the inline executor, which reports back through handleResult. handleResult picks under the lock
 * which source to close and records the failure and extras of index 0. It applies that failure
 * once completedCount reaches totalCount. Reads go through current(), and close() empties pending
 * and closes the sources left in it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompositeSource extends AbstractValueSource {

    /**
     * Extras of the index-0 source, copied in handleResult and passed on with the failure.
     */
    public Map attributes;

    public final SourceListSupplier sources;
    public Throwable failure;
    /**
     * Index read by current(). It is set to the supplier count, which peekAt treats as out of
     * range and answers with null.
     */
    public int currentIndex;
    public int totalCount;
    /**
     * Counts handleResult calls. The failure is applied only when the count equals totalCount, for
     * example after the third call with three suppliers.
     */
    public AtomicInteger completedCount;

    /**
     * Slot i holds the source from supplier i until takeAt clears it. The list is null after
     * close.
     */
    public ArrayList pending;

    public CompositeSource(SourceListSupplier pendingSources) {
        super();
        this.sources = pendingSources;

        // completedCount is always null on entry here, so the block runs once per instance.
        if (this.completedCount == null) {
            synchronized (this) {
                if (completedCount == null) {
                    AtomicInteger completedCount = new AtomicInteger(0);
                    this.completedCount = completedCount;
                    int size = this.sources.suppliers.size();
                    this.totalCount = size;
                    this.currentIndex = size;
                    this.pending = new ArrayList<>(size);

                    // The inline executor may call handleResult during subscribe while this lock
                    // is held. The loop stops at the first source with a result, and later
                    // suppliers are never called, yet totalCount still counts them.
                    for (int i = 0; i < totalCount; i++) { // add all sources
                        ValueSource source = (ValueSource) ((ValueSupplier) sources.suppliers.get(i)).get();
                        this.pending.add(source);
                        IndexedSubscriber handleResultLambda = new IndexedSubscriber(this, i);
                        InlineExecutor directExecutor = InlineExecutor.INSTANCE;
                        AbstractValueSource base = (AbstractValueSource) source;
                        base.subscribe(handleResultLambda, directExecutor); // add callback to source.
                        if (base.getResult() != null) {
                            break;
                        }
                    }
                }
            }
        }
    }


    public static void handleResult(CompositeSource compositeSource, int i, ValueSource source) {

        ValueSource takeAt;
        synchronized (compositeSource) {
            takeAt = null;
            // Closing happens after the lock is released, so close callbacks run without holding
            // this object's monitor.
            if (source == compositeSource.current()) {
                // the current source stays open
            } else if (source == compositeSource.peekAt(i)) {
                takeAt = compositeSource.takeAt(i);
            } else { // not tracked at this index
                takeAt = source; // close in later section
            }
        }

        if (takeAt != null) {
            takeAt.close();
        }

        // Only index 0 sets failure and attributes. Results from other indexes only count toward
        // completion.
        if (i == 0) {
            CompositeSource composite = compositeSource;
            AbstractValueSource first = (AbstractValueSource) source;
            composite.failure = first.getFailureCause();
            Map attributes = first.extras;
            composite.attributes = attributes;
        }

        if (compositeSource.completedCount.incrementAndGet() == compositeSource.totalCount) {
            Throwable th = compositeSource.failure;
            if (th != null) {
                compositeSource.setFailure(th, compositeSource.attributes);
            }

        }

    }

    @Override
    public final synchronized Object getResult() {

        ValueSource current = current();
        return current == null ? null : current.getResult();
    }


    @Override
    public final synchronized boolean isFinished() {

        boolean finished = false;
        ValueSource current = current();
        if (current != null && current.isFinished()) {
            finished = true;
        }

        return finished;
    }


    @Override
    public final boolean close() {
        ArrayList<ValueSource> arrayList;
        synchronized (this) {
            // A false result from the base close leaves pending and its sources untouched.
            if (!super.close()) {
                return false;
            }
            arrayList = this.pending;
            // Once pending is null, peekAt returns null, so a late handleResult closes the
            // arriving source itself.
            this.pending = null;
        }

        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                ValueSource source = (ValueSource) arrayList.get(i);
                if (source != null) {
                    source.close();
                }
            }
        }
        return true;
    }

    public final synchronized ValueSource takeAt(int i) {
        ArrayList arrayList;
        arrayList = this.pending;
        // Returns the old slot and leaves null in its place. Returns null when pending is gone or
        // i is past the end.
        return (arrayList == null || i >= arrayList.size()) ? null : (ValueSource) this.pending.set(i, null);
    }

    public final synchronized ValueSource peekAt(int i) {
        ArrayList arrayList = this.pending;
        return (arrayList == null || i >= arrayList.size()) ? null : (ValueSource) this.pending.get(i);
    }

    public final synchronized ValueSource current() {
        return (ValueSource) peekAt(this.currentIndex);
    }
}
