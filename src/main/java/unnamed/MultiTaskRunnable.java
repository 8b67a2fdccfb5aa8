/*
 * A Runnable whose kind selects one of many one-shot actions, each casting target to the type it
 * needs. The actions include gap checks, refresh, draining a TaskRunner, clicking a text field's
 * end icon, showing an overflow menu, rebuilding a menu panel, selecting index 0, posting to a
 * handler, starting or disconnecting a connection, emitting a status event, and invoking a
 * callback under a lock. The two-argument constructor sets kind and target as given, while the
 * ServiceOwner constructor fixes kind 11 and does not store owner.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

public final class MultiTaskRunnable implements Runnable {
    /**
     * kind must match the runtime type of target, or the cast in run throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MultiTaskRunnable(ServiceOwner owner, ConnectionState state) {
        this.kind = 11;
        this.target = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StaggeredGridLayoutManager) this.target).checkForGaps();
                return;
            case 1:
                ((RefreshTarget) this.target).refresh();
                return;
            case 2:
                // Each task is taken under the runner's lock but run outside it, and the loop ends
                // only when nextTask returns null.
                while (true) {
                    TaskRunner runner = (TaskRunner) this.target;
                    QueuedTask task;
                    synchronized (runner) {
                        task = runner.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.queue;
                    TaskRunner currentRunner = (TaskRunner) this.target;
                    // Timing is measured only when FINE logging is on; startTime of -1 marks it as
                    // unused.
                    boolean isLoggable = TaskRunner.logger.isLoggable(Level.FINE);
                    long startTime;
                    if (isLoggable) {
                        startTime = System.nanoTime();
                        TaskLog.log(task, queue, "starting");
                    } else {
                        startTime = -1L;
                    }
                    try {
                        TaskRunner.runTask(currentRunner, task);
                    } catch (Throwable e) {
                        try {
                            // Keep draining the queue on another thread before propagating the failure.
                            ((ThreadPoolExecutor) currentRunner.backend.executor).execute(this);
                            throw e;
                        } finally {
                            // The failure is logged in finally, so the log line is written whether
                            // the re-submission succeeds or throws.
                            if (isLoggable) {
                                TaskLog.log(task, queue, "failed a run in ".concat(TaskLog.formatDuration(System.nanoTime() - startTime)));
                            }
                        }
                    }
                    // Reached only after the task ran without throwing.
                    if (isLoggable) {
                        TaskLog.log(task, queue, "finished run in ".concat(TaskLog.formatDuration(System.nanoTime() - startTime)));
                    }
                }
            case 3:
                View view = ((TextInputLayout) this.target).endLayout.endIconView;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 4:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 5:
                MenuPanelHost panelHost = (MenuPanelHost) this.target;
                Window.Callback callback = panelHost.windowCallback;
                Menu menu = panelHost.getMenu();
                // Item updates are paused while the menu is rebuilt, and the finally block resumes
                // them even if a callback throws.
                DispatchingMenu dispatchingMenu = menu instanceof DispatchingMenu ? (DispatchingMenu) menu : null;
                if (dispatchingMenu != null) {
                    dispatchingMenu.pauseItemUpdates();
                }
                try {
                    menu.clear();
                    // If creating or preparing panel 0 returns false, the menu is cleared again
                    // and left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    return;
                } finally {
                    if (dispatchingMenu != null) {
                        dispatchingMenu.resumeItemUpdates();
                    }
                }
            case 6:
                ((IndexedTarget) this.target).select(0);
                return;
            case 7:
                // A ListenerBase of kind 18 wrapping the owner is posted to the owner's handler
                // host rather than run on this thread.
                LayoutOwner layoutOwner = (LayoutOwner) this.target;
                ((HandlerHost) layoutOwner.handlerHost).post(new ListenerBase(18, layoutOwner));
                return;
            case 8:
                ((ConnectionManager) this.target).start();
                return;
            case 9:
                ApiClient client = ((ConnectionManager) ((SignOutHandler) this.target).manager).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 10:
                ((SessionHolder) this.target).events.emit(new StatusEvent(4, null, null));
                return;
            case 11:
                // throw null raises a NullPointerException, so every run of kind 11 fails.
                throw null;
            default:
                // Any kind outside 0 to 11 lands here, and the listener runs while the target's
                // lock is held.
                synchronized (((LockedCallback) this.target).lock) {
                    ((CallbackTarget) ((LockedCallback) this.target).listener).invoke();
                }
                return;
        }
    }

    public MultiTaskRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
