package unnamed

import java.util.ArrayDeque
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineDispatcher

// kotlinx-coroutines' dispatcher pieces and OkHttp's task queue, under the names the dispatchers
// and task runners here give them.

abstract class CoroutineDispatcherBase : CoroutineDispatcher()

/** A dispatcher under a name: it dispatches through its delegate, and prints as the name. */
class DispatcherWithName(private val delegate: CoroutineDispatcherBase, private val name: String) : CoroutineDispatcherBase() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)

    override fun isDispatchNeeded(context: CoroutineContext) = delegate.isDispatchNeeded(context)

    override fun toString() = name
}

/** A FIFO of tasks: an event loop's queued tasks, or one of OkHttp's named task queues. */
open class TaskQueue @JvmOverloads constructor(@JvmField val name: String = "") : ArrayDeque<Any?>()

/** A task of a queue; OkHttp's tasks name themselves and their queue for the log. */
abstract class QueuedTask @JvmOverloads constructor(@JvmField val name: String = "") : Runnable {
    @JvmField var queue: TaskQueue? = null
}

abstract class FunctionRef(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags)

/** A dispatcher's settings: a config and its data capture, or the host it runs for. */
open class DispatcherBase private constructor(@JvmField val config: DispatcherConfig?, @JvmField val dataCapture: DataCapture?, @JvmField val host: DispatcherHost?) {
    constructor(config: DispatcherConfig, dataCapture: DataCapture) : this(config, dataCapture, null)

    constructor(host: DispatcherHost) : this(null, null, host)
}

interface DispatcherConfig

interface DataCapture

interface DispatcherHost
