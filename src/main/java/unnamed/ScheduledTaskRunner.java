/*
 * Holds a queue of ThreadWorker entries and a DisposableSet of workers. Given a time unit, it
 * schedules itself on a one-thread executor, using the timeout as both the first delay and the
 * fixed delay. Each run removes queued workers whose expirationTime is not after now and stops at
 * the first unexpired one, so a worker queued behind it waits for a later run. shutdown disposes
 * the set and stops both the schedule and the executor.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sweeps expired workers out of taskQueue and allWorkers at a fixed delay.
 */
public final class ScheduledTaskRunner implements Runnable {
   public final long timeoutNanos;
   public final ConcurrentLinkedQueue taskQueue;
   public final DisposableSet allWorkers;
   public final ThreadFactory threadFactory;
   public final ScheduledExecutorService executor;
   public final ScheduledFuture scheduledFuture;

   /**
    * A null unit leaves timeoutNanos at 0 and creates no executor, so run is never scheduled; 60
    * SECONDS gives 60,000,000,000 ns between sweeps.
    */
   public ScheduledTaskRunner(long timeout, TimeUnit unit, ThreadFactory threadFactory) {
      long nanos;
      if (unit != null) {
         nanos = unit.toNanos(timeout);
      } else {
         nanos = 0L;
      }

      this.timeoutNanos = nanos;
      this.taskQueue = new ConcurrentLinkedQueue();
      this.allWorkers = new DisposableSet(0);
      this.threadFactory = threadFactory;
      ScheduledExecutorService service = null;
      ScheduledFuture future = null;
      if (unit != null) {
         service = Executors.newScheduledThreadPool(1, ThreadFactories.EVICTOR);
         future = service.scheduleWithFixedDelay(this, this.timeoutNanos, this.timeoutNanos, TimeUnit.NANOSECONDS);
      }

      this.executor = service;
      this.scheduledFuture = future;
   }

   public final void shutdown() {
      this.allWorkers.dispose();
      ScheduledFuture future = this.scheduledFuture;
      if (future != null) {
         // Passing true interrupts a sweep that is already running.
         future.cancel(true);
      }

      ScheduledExecutorService service = this.executor;
      if (service != null) {
         service.shutdownNow();
      }

   }

   @Override
   public final void run() {
      ConcurrentLinkedQueue queue = this.taskQueue;
      if (!queue.isEmpty()) {
         long now = System.nanoTime();
         Iterator iterator = queue.iterator();

         while(iterator.hasNext()) {
            ThreadWorker worker = (ThreadWorker)iterator.next();
            if (worker.expirationTime > now) {
               break;
            }

            // remove returns true only for the caller that took the worker out, so a worker
            // already removed elsewhere is not removed from allWorkers a second time.
            if (queue.remove(worker)) {
               this.allWorkers.remove(worker);
            }
         }
      }

   }
}
