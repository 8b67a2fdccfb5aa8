package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.Window
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger

// What MultiTaskRunnable's kinds work on, under the names it gives them.

fun interface RefreshTarget {
    fun refresh()
}

/**
 * OkHttp's TaskRunner: schedule queues a task and starts the runner's loop (MultiTaskRunnable kind
 * 2) on a backend thread; the loop takes tasks one at a time until none is left.
 */
class TaskRunner(@JvmField val backend: TaskBackend) {
    private val ready = ArrayDeque<QueuedTask>()
    private val runnable = MultiTaskRunnable(2, this)

    fun schedule(task: QueuedTask) {
        synchronized(this) { ready.addLast(task) }
        backend.executor.execute(runnable)
    }

    /** The next task to run, or null; the caller holds the runner's lock. */
    fun nextTask(): QueuedTask? = ready.removeFirstOrNull()

    companion object {
        @JvmField val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)

        @JvmStatic
        fun runTask(runner: TaskRunner, task: QueuedTask) = task.run()
    }
}

class TaskBackend(@JvmField val executor: ThreadPoolExecutor)

/** OkHttp's task log lines (FINE): the queue, what happened, and the task. */
object TaskLog {
    @JvmStatic
    fun log(task: QueuedTask, queue: TaskQueue?, message: String) = TaskRunner.logger.fine("${queue?.name} ${"%-22s".format(message)}: ${task.name}")

    @JvmStatic
    fun formatDuration(nanos: Long) = "%6d µs".format((nanos + 500) / 1000)
}

/** AppCompat's toolbar action bar, as its menu is rebuilt: the window callback and the menu. */
open class MenuPanelHost(@JvmField val windowCallback: Window.Callback, private val menu: Menu) {
    fun getMenu() = menu
}

/** AppCompat's MenuBuilder: a menu whose item-change updates can be held back during a rebuild. */
interface DispatchingMenu : Menu {
    fun pauseItemUpdates()

    fun resumeItemUpdates()
}

fun interface IndexedTarget {
    fun select(index: Int)
}

open class HandlerHost(looper: Looper) : Handler(looper)

/** A listener with optional callbacks; posted as a Runnable (kind 18), it runs its owner's work. */
open class ListenerBase(@JvmField val kind: Int, @JvmField val owner: Any?) : Runnable {
    open fun onToggled(checked: Boolean) {}

    open fun onCleared() {}

    open fun onValueChanged(value: Int) {}

    override fun run() {
        (owner as? Runnable)?.run()
    }
}

/** Play services' API client connection: its client, and how it starts connecting. */
abstract class ConnectionManager(@JvmField val client: ApiClient) {
    abstract fun start()
}

fun interface ApiClient {
    fun disconnect(reason: String)
}

class SignOutHandler(@JvmField val manager: Any)

class SessionHolder(@JvmField val events: StatusEvents)

fun interface StatusEvents {
    fun emit(event: StatusEvent)
}

/** Play services' ConnectionResult: a status code (4 is sign-in required), its resolution and a message. */
class StatusEvent(@JvmField val code: Int, @JvmField val resolution: Any?, @JvmField val message: String?)

class LockedCallback(@JvmField val lock: Any, @JvmField val listener: Any)

fun interface CallbackTarget {
    fun invoke()
}

interface ServiceOwner

interface ConnectionState
