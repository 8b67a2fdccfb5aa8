/*
 * ThreadFactory whose kind picks how each thread is built: 0 wraps the runnable in TaggedRunnable
 * under a fixed name, 1 uses FactoryThread, 2 makes a named thread at maximum priority, and any
 * other value uses PoolThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(new TaggedRunnable(0, runnable), "glide-active-resources");
            case 1:
                return new FactoryThread(runnable);
            case 2:
                Thread thread = new Thread(runnable);
                // Priority is set before the thread is returned, so it applies from the thread's
                // first run.
                thread.setPriority(Thread.MAX_PRIORITY);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            default:
                return new PoolThread(runnable);
        }
    }
}
