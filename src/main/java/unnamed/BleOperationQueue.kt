package unnamed

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicLong

// RxAndroidBle's connection operation queue, as react-native-ble-plx runs it: one BLE operation at a
// time per device, each on the connection's scheduler (TaskRunnable kinds 0 and 4).

/**
 * The operation queue of one device's connection. Its loop (TaskRunnable kind 0) starts on the
 * executor; terminate stops it and fails every operation still queued with the given error.
 */
class OperationQueueRunner(deviceAddress: String, scheduler: TaskScheduler, executor: ExecutorService) {
    @Volatile @JvmField var running = true
    @JvmField val pending = OperationQueue()
    @JvmField var disconnectError: Throwable? = null
    private val loop = executor.submit(TaskRunnable(this, scheduler, deviceAddress, 0))

    /** Queues the operation; its results and end go to observer. */
    @Synchronized
    fun queue(operation: ConnectionOperation, observer: Observer) {
        if (running) pending.queue.add(QueuedOperation(operation, observer)) else observer.onError(disconnectError!!)
    }

    @Synchronized
    fun terminate(error: Throwable) {
        if (!running) return
        disconnectError = error
        running = false
        loop.cancel(true)
    }
}

class OperationQueue {
    @JvmField val queue = PriorityBlockingQueue<QueuedOperation>()
}

/** RxAndroidBle's queue entry: an operation and the observer of its results, taken in FIFO order. */
class QueuedOperation(@JvmField val operation: ConnectionOperation, @JvmField val emitter: Observer) : Comparable<QueuedOperation> {
    private val order = sequence.getAndIncrement()

    override fun compareTo(other: QueuedOperation) = order.compareTo(other.order)

    /** Runs the operation on scheduler; it releases semaphore when done (TaskRunnable kind 4). */
    fun run(semaphore: OperationSemaphore, scheduler: TaskScheduler) = TaskRunnable(this, semaphore, scheduler).run()

    private companion object {
        val sequence = AtomicLong()
    }
}

/** A BLE operation: it emits its results and releases the queue when the radio is free again. */
abstract class ConnectionOperation {
    abstract fun protectedRun(emitter: Observer, semaphore: OperationSemaphore)
}

/** RxAndroidBle's QueueSemaphore: the queue waits on it until the running operation releases it. */
class OperationSemaphore(kind: Int) {
    private val released = CountDownLatch(1)

    @Throws(InterruptedException::class)
    fun awaitRelease() = released.await()

    fun release() = released.countDown()
}

/** Observable.create (kind 2) of an operation's source; subscribeOn subscribes on the scheduler. */
class DeferredObservable(kind: Int, private val source: Any) : ObservableSource {
    override fun subscribe(observer: Observer) {
        observer.onSubscribe(EmptyDisposable)
        (source as ElementAnnotation).subscribe(observer)
    }

    fun subscribeOn(scheduler: TaskScheduler) = ObservableSource { scheduler.schedule({ subscribe(it) }) }
}

/** The observer of a running entry (kind 0): forwards what its operation emits to the entry's observer. */
class CompletionObserver(kind: Int, private val task: TaskRunnable) : Observer {
    private val target get() = (task.arg3 as QueuedOperation).emitter

    override fun onSubscribe(disposable: Disposable) {}

    override fun onNext(value: Any?) = target.onNext(value)

    override fun onError(error: Throwable) = target.onError(error)

    override fun onComplete() = target.onComplete()
}

/** RxAndroidBle's log (RxBleLog): printf-style lines under one tag. */
object QueueLog {
    private const val TAG = "RxBle#ConnectionOperationQueue"

    @JvmStatic
    fun isLoggable(level: Int) = Log.isLoggable(TAG, level)

    @JvmStatic
    fun debug(args: Array<Any?>, format: String) {
        Log.d(TAG, format.format(*args))
    }

    @JvmStatic
    fun verbose(args: Array<Any?>, format: String) {
        Log.v(TAG, format.format(*args))
    }

    @JvmStatic
    fun info(args: Array<Any?>, format: String) {
        Log.i(TAG, format.format(*args))
    }

    @JvmStatic
    fun error(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }
}

/** RxAndroidBle's LoggerUtil: an operation's run time, and a device's address for the log. */
object OperationLogging {
    @JvmStatic
    fun logTiming(operation: Any, startedAt: Long, endedAt: Long) {
        if (QueueLog.isLoggable(Log.DEBUG)) {
            QueueLog.debug(arrayOf(operation.javaClass.simpleName, System.identityHashCode(operation), endedAt - startedAt), "FINISHED %s(%d) in %d ms")
        }
    }

    @JvmStatic
    fun formatTag(address: String?) = "MAC='$address'"
}
