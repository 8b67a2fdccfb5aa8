package unnamed

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

// RxJava's pieces, under the names the task runners and observables here give them: disposables,
// workers, schedulers, observers and the scalar fast path.

/** A handle on a task or subscription that can be cancelled once. */
interface Disposable {
    fun dispose()

    fun disposed(): Boolean
}

/** A worker as a schedule-and-store task sees it: it runs a task and hands back its handle. */
fun interface TaskWorker {
    fun schedule(runnable: Runnable): Disposable
}

/** RxJava's Scheduler.Worker: runs tasks now or after a delay until it is disposed. */
abstract class Worker : TaskWorker, Disposable {
    override fun schedule(runnable: Runnable): Disposable = schedule(runnable, 0L, TimeUnit.NANOSECONDS)

    abstract fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable
}

/** RxJava's Scheduler: runs a task on a worker of its own, which is disposed when the task ends. */
abstract class TaskScheduler {
    abstract fun createWorker(): Worker

    @JvmOverloads
    fun schedule(run: Runnable, delay: Long = 0L, unit: TimeUnit = TimeUnit.NANOSECONDS): Disposable {
        val worker = createWorker()
        worker.schedule({ try { run.run() } finally { worker.dispose() } }, delay, unit)
        return worker
    }
}

/**
 * RxJava's NewThreadWorker: one thread running tasks now or later. A task with a parent is tracked
 * there until it ends; disposing the worker stops its thread.
 */
open class Scheduler(threadFactory: ThreadFactory) : Disposable {
    private val executor = Executors.newScheduledThreadPool(1, threadFactory)

    fun schedule(run: Runnable, delay: Long, unit: TimeUnit, parent: Disposables?): Disposable {
        val task = Task(run, parent)
        if (parent != null && !parent.add(task)) return task
        try {
            task.future = if (delay <= 0L) executor.submit(task) else executor.schedule(task, delay, unit)
        } catch (e: RejectedExecutionException) {
            parent?.delete(task)
        }
        return task
    }

    override fun dispose() {
        executor.shutdownNow()
    }

    override fun disposed() = executor.isShutdown

    private class Task(private val run: Runnable, private val parent: Disposables?) : Runnable, Disposable {
        @Volatile var future: Future<*>? = null
        @Volatile private var done = false
        @Volatile private var runner: Thread? = null

        override fun run() {
            runner = Thread.currentThread()
            try {
                if (!done) run.run()
            } finally {
                runner = null
                done = true
                parent?.delete(this)
            }
        }

        override fun dispose() {
            if (done) return
            done = true
            // A task never interrupts itself.
            future?.cancel(runner != Thread.currentThread())
            parent?.delete(this)
        }

        override fun disposed() = done
    }
}

/** RxJava's cached worker: its thread, and when the pool may let it go unused. */
class ThreadWorker(threadFactory: ThreadFactory) : Scheduler(threadFactory) {
    @JvmField var expirationTime = 0L
}

object ThreadFactories {
    @JvmField val EVICTOR = ThreadFactory { Thread(it, "RxCachedWorkerPoolEvictor").apply { isDaemon = true } }
}

/**
 * RxJava's composite disposables: kind 1 keeps a list (ListCompositeDisposable), other kinds a set.
 * Once disposed it disposes whatever is added; remove disposes what it deletes.
 */
open class Disposables(kind: Int) : Disposable {
    private var items: MutableCollection<Disposable>? = if (kind == 1) ArrayList() else HashSet()

    @Volatile private var disposed = false

    fun add(item: Disposable): Boolean {
        synchronized(this) {
            if (!disposed) return items!!.add(item)
        }
        item.dispose()
        return false
    }

    fun remove(item: Disposable): Boolean = delete(item).also { if (it) item.dispose() }

    fun delete(item: Disposable): Boolean = synchronized(this) { !disposed && items!!.remove(item) }

    override fun dispose() {
        val all = synchronized(this) {
            if (disposed) return
            disposed = true
            items.also { items = null }
        }
        all!!.forEach { it.dispose() }
    }

    override fun disposed() = disposed
}

class DisposableSet(kind: Int) : Disposables(kind)

object EmptyDisposable : Disposable {
    override fun dispose() {}

    override fun disposed() = true

    @JvmStatic
    fun error(error: Throwable, observer: Observer) {
        observer.onSubscribe(this)
        observer.onError(error)
    }

    @JvmStatic
    fun complete(observer: Observer) {
        observer.onSubscribe(this)
        observer.onComplete()
    }
}

/** RxJava's DisposableHelper: a slot holding one handle at a time, disposed for good once. */
object DisposableRefs {
    @JvmField val DISPOSED: Disposable = EmptyDisposable

    /** Puts handle in the slot; if the slot is already disposed, the handle is disposed instead. */
    @JvmStatic
    fun attach(slot: AtomicReference<Disposable?>, handle: Disposable?): Boolean {
        while (true) {
            val current = slot.get()
            if (current === DISPOSED) {
                handle?.dispose()
                return false
            }
            if (slot.compareAndSet(current, handle)) return true
        }
    }

    @JvmStatic
    fun dispose(slot: AtomicReference<Disposable?>) {
        val current = slot.getAndSet(DISPOSED)
        if (current !== DISPOSED) current?.dispose()
    }
}

object DisposableSlots {
    @JvmStatic
    fun replace(slot: AtomicReference<Disposable?>, handle: Disposable?) = DisposableRefs.attach(slot, handle)
}

/** A slot for the handle of whatever a subscription scheduled; disposing it disposes that handle. */
open class DisposableSlot : AtomicReference<Disposable?>(), Disposable {
    override fun dispose() = DisposableRefs.dispose(this)

    override fun disposed() = get() === DisposableRefs.DISPOSED
}

/** RxJava's Single: subscribing hands the observer its handle, then one success or error. */
abstract class SingleSourceBase {
    abstract fun subscribeObserver(observer: SourceObserver)
}

interface SourceObserver {
    fun onAttach(disposable: Disposable)

    fun onSuccess(value: Any?)

    fun onError(error: Throwable)
}

/** Single.timer's task (kind 1): when it runs, the observer gets 0. */
class TimerCallback(kind: Int, private val observer: SourceObserver) : DisposableSlot(), Runnable {
    override fun run() = observer.onSuccess(0L)
}

interface Observer {
    fun onSubscribe(disposable: Disposable)

    fun onNext(value: Any?)

    fun onError(error: Throwable)

    fun onComplete()
}

fun interface ObservableSource {
    fun subscribe(observer: Observer)
}

fun interface Mapper {
    @Throws(Exception::class)
    fun apply(value: Any?): Any?
}

object Exceptions {
    /** Errors the JVM cannot go on after are rethrown rather than handed to an observer. */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        if (error is VirtualMachineError || error is ThreadDeath || error is LinkageError) throw error
    }
}

object ObjectHelper {
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}

/** RxJava's ScalarDisposable: run gives the observer its one value and completes, unless disposed. */
class ScalarDisposable(private val observer: Observer, private val value: Any?) : DisposableSlot(), Runnable {
    override fun run() {
        if (disposed()) return
        observer.onNext(value)
        if (!disposed()) observer.onComplete()
    }
}
