/*
 * Counts active uses in one long, keeps a lazily created FIFO queue of tasks run one at a time by
 * the caller, and calls shutdown once the uses are released and a plain use has been seen.
 */
package unnamed;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class LimitedDispatcherBase extends CoroutineDispatcherBase {
    public static final int DEFAULT_FLAGS = 0;
    public long state;
    public boolean closeRequested;
    public TaskQueue taskQueue;

    // A flagged use counts in the upper 32 bits of the state, a plain one in the lower bits.
    public final void acquire(boolean z) {
        // For example, acquire(true) then acquire(false) gives state 2^32 + 1 and sets
        // closeRequested.
        long j = 1;
        if (z) {
            j = 1L << 32;
        }
        this.state += j;
        if (z) {
            return;
        }
        // Only a plain acquire sets the flag; a flagged one leaves it as it was.
        this.closeRequested = true;
    }

    public abstract long getTimeout();

    public final boolean runNextTask() {
        QueuedTask task;
        TaskQueue taskQueue = this.taskQueue;
        if (taskQueue == null) {
            return false;
        }
        // An empty queue yields false.
        if (taskQueue.isEmpty()) {
            task = null;
        } else {
            task = (QueuedTask) taskQueue.removeFirst();
        }
        if (task == null) {
            return false;
        }
        // Runs on the calling thread; the task is already removed, so a throwing task is not
        // retried.
        task.run();
        return true;
    }

    public abstract void shutdown();

    public final void release(boolean z) {
        long j;
        if (z) {
            j = 1L << 32;
        } else {
            j = 1;
        }
        long j3 = this.state - j;
        this.state = j3;
        // Continuing the example, release(false) leaves 2^32, so no shutdown; release(true) brings
        // it to 0 and calls shutdown.
        if (j3 <= 0 && this.closeRequested) {
            shutdown();
        }
    }

    @Override
    public final CoroutineDispatcherBase limitedParallelism(int i, String str) {
        // Only the argument is validated; no new limit is applied, and a name just wraps this
        // dispatcher.
        LimitedDispatcherKt.checkParallelism(i);
        if (str != null) {
            return new DispatcherWithName(this, str);
        }
        return this;
    }

    public final void enqueue(QueuedTask task) {
        TaskQueue taskQueue = this.taskQueue;
        if (taskQueue == null) {
            // Created on first use, so runNextTask returns false until something has been
            // enqueued.
            taskQueue = new TaskQueue();
            this.taskQueue = taskQueue;
        }
        taskQueue.addLast(task);
    }
}
