package unnamed;

import android.os.Process;

/** Runs its target at background priority (kind 0: Glide's active-resources thread). */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final Runnable target;

    public TaggedRunnable(int kind, Runnable target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.target.run();
    }
}
