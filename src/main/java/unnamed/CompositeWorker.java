/*
 * Passes each task to a shared Scheduler and records it in one of two task groups: zero-delay
 * tasks go in one group, delayed tasks in the other. Both groups are added to a parent group in
 * the constructor, and dispose() disposes that parent. Once disposed is set, schedule calls return
 * the empty disposable without reaching the scheduler.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class CompositeWorker extends Worker {
    public final Scheduler scheduler;
    public final Disposables immediateTasks;
    public final Disposables delayedTasks;
    public final Disposables compositeDisposable;
    /**
     * Volatile so a dispose on one thread is seen by schedule calls on another.
     */
    public volatile boolean disposed;

    public CompositeWorker(Scheduler scheduler)  {
        this.scheduler = scheduler;
        this.immediateTasks = new Disposables(1);
        this.delayedTasks = new Disposables(0);
        this.compositeDisposable = new Disposables(1);
        this.compositeDisposable.add(this.immediateTasks);
        this.compositeDisposable.add(this.delayedTasks);
    }

    @Override
    public final void dispose() {
        if (!disposed) {
            disposed = true;
            // Disposes the parent group that holds both task groups.
            compositeDisposable.dispose();
        }
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // An immediate task is a zero-millisecond delay, kept in the immediate group.
        return scheduler.schedule(runnable, 0L, TimeUnit.MILLISECONDS, immediateTasks);
    }

    @Override
    public final Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        return scheduler.schedule(run, delay, unit, delayedTasks);
    }

    @Override
    public final boolean disposed() {
        return disposed;
    }

}
