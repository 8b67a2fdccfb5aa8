/*
 * Source that, for each subscriber, schedules a TimerCallback on the scheduler after timeout in
 * unit. The observer gets the callback through onAttach before scheduling, and the scheduler's
 * handle is then attached to it with DisposableRefs.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class DelayedSubscription extends SingleSourceBase {
    public final long timeout;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;

    public DelayedSubscription(long timeout, TimeUnit unit, TaskScheduler scheduler) {
        this.timeout = timeout;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeObserver(SourceObserver observer) {
        TimerCallback task = new TimerCallback(1, observer);
        observer.onAttach(task);
        DisposableRefs.attach(task, this.scheduler.schedule(task, this.timeout, this.unit));
    }
}
