/*
 * Holds one outcome, either a result or a failure, under the object's lock and delivers it to each
 * subscriber on that subscriber's own executor. settle records the outcome and copies the
 * subscriber list inside the lock, then notifies outside it, so the executors are never called
 * while the lock is held. After close, the result and subscribers are gone, and subscribe and
 * settle do nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Fresco's AbstractDataSource: settles with a result or a failure and tells each subscriber, on
 * its executor. A subscriber that comes after the source finished is told at once.
 */
public abstract class AbstractValueSource implements ValueSource {
    public Map extras;
    private Object result;
    private Throwable failure;
    private boolean finished;
    private boolean closed;
    private final List<Object[]> subscribers = new ArrayList<>();

    public void subscribe(IndexedSubscriber subscriber, Executor executor) {
        boolean finishedNow;
        synchronized (this) {
            if (this.closed) {
                return;
            }
            this.subscribers.add(new Object[] {subscriber, executor});
            // finished is read under the same lock as the add. A subscriber added before settle
            // takes its lock is in settle's copy and is notified there. One added after settle
            // sees finished here and is notified at once, so neither case is missed.
            finishedNow = isFinished();
        }
        if (finishedNow) {
            notify(subscriber, executor);
        }
    }

    @Override
    public synchronized boolean isFinished() {
        return this.finished;
    }

    @Override
    public synchronized Object getResult() {
        return this.result;
    }

    public synchronized Throwable getFailureCause() {
        return this.failure;
    }

    // A later result replaces an earlier one; nothing is set once closed or failed.
    public boolean setResult(Object value, Map extras) {
        return settle(value, null, extras);
    }

    public boolean setFailure(Throwable cause, Map extras) {
        return settle(null, cause, extras);
    }

    @Override
    public boolean close() {
        synchronized (this) {
            if (this.closed) {
                return false;
            }
            this.closed = true;
            this.result = null;
            this.subscribers.clear();
        }
        return true;
    }

    private boolean settle(Object value, Throwable cause, Map extras) {
        List<Object[]> subscribers;
        synchronized (this) {
            if (this.closed || this.failure != null) {
                return false;
            }
            this.result = value;
            this.failure = cause;
            this.extras = extras;
            this.finished = true;
            subscribers = new ArrayList<>(this.subscribers);
        }
        for (Object[] s : subscribers) {
            notify((IndexedSubscriber) s[0], (Executor) s[1]);
        }
        return true;
    }

    private void notify(IndexedSubscriber subscriber, Executor executor) {
        executor.execute(() -> {
            // The failure is read when the task runs, not when it is queued, so the subscriber
            // sees the outcome that is stored at that moment.
            if (getFailureCause() != null) {
                subscriber.onFailure(this);
            } else {
                subscriber.onNewResult(this);
            }
        });
    }
}
