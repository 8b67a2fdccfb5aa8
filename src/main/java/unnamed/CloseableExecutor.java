/*
 * Joins ExecutorService with AutoCloseable, so one object serves both roles.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public interface CloseableExecutor extends ExecutorService, AutoCloseable {
}
