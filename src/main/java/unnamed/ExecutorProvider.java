/*
 * Hands out one scheduled executor that is created when the class loads and shared by every
 * caller.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** CameraX's scheduled executor for encoder timeouts: one daemon thread. */
public final class ExecutorProvider {
  /**
   * As a daemon, the thread does not keep the JVM alive; tasks run one at a time on it.
   */
  private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor(runnable -> {
    Thread thread = new Thread(runnable, "encoder-timeouts");
    thread.setDaemon(true);
    return thread;
  });

  private ExecutorProvider() {}

  public static ScheduledExecutorService scheduled() {
    return SCHEDULED;
  }
}
