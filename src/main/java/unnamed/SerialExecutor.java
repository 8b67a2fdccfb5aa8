/*
 * Binds a caller-supplied Executor to a queue that starts as an empty ArrayDeque; both are set
 * once, in the constructor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class SerialExecutor implements ExecutorBound, EventSink {
    public ArrayDeque queue;
    public final Executor executor;

    public SerialExecutor(Executor executor) {
        new HashMap();
        queue = new ArrayDeque();
        this.executor = executor;
    }
}
