/*
 * Makes daemon threads named d9-download-1, d9-download-2 and so on, so download threads never
 * keep the JVM alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Daemon threads for the download pool, numbered by creation. */
public final class PoolThreadFactory implements ThreadFactory {
  public final int kind;
  public final AtomicInteger count = new AtomicInteger();

  public PoolThreadFactory(int kind) {
    this.kind = kind;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // incrementAndGet starts at 1 and keeps names distinct even under concurrent calls.
    Thread thread = new Thread(runnable, "d9-download-" + count.incrementAndGet());
    thread.setDaemon(true);
    return thread;
  }
}
