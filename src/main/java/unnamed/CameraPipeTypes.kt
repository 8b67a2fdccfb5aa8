package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

// camera-pipe's camera state types, under the names ConnectionStateHandler uses.

/** A flow collector under the name the camera code gives its handler. */
fun interface ValueCollector<T> : FlowCollector<T> {
    suspend fun accept(value: T)

    override suspend fun emit(value: T) = accept(value)
}

typealias SharedRef = ObjectHolder

@JvmInline
value class CameraId(val value: String) {
    companion object {
        fun describe(value: String): String = CameraId(value).toString()
    }
}

/** A waiter for a camera to become available. */
typealias AvailabilitySignal = CompletableDeferred<Unit>

fun AvailabilitySignal.trigger(value: Unit) {
    complete(value)
}

class CameraAvailabilityMonitor {
    val listeners: MutableSet<AvailabilitySignal> = CopyOnWriteArraySet()
}

sealed class CameraStatus

class CameraOpened(val camera: Any?) : CameraStatus()

object CameraClosing : CameraStatus()

class CameraClosed(val error: CameraError?) : CameraStatus()

@JvmInline
value class CameraError(val code: Int) {
    companion object {
        fun describe(code: Int): String = CameraError(code).toString()
    }
}

enum class ControllerState { STARTED, CLOSING, CLOSED }

/** Opens the camera for a session; the device binds the session, so a plain controller binds nothing. */
open class CameraController(val scope: CoroutineScope) {
    val lock = Any()
    var state = ControllerState.STARTED
    var openedCamera: Any? = null

    fun detachCamera() {
        synchronized(lock) { openedCamera = null }
    }

    open suspend fun bindSessionToCamera() {}
}

/** The task a controller launches once its camera has opened. */
class CameraOpenTask(private val controller: CameraController, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.bindSessionToCamera()
}

/** The camera session's status; all but OPEN are final. */
enum class SessionStatus { OPEN, DISCONNECTED, ERROR, CLOSED }

class CameraSession {
    val lock = Any()
    var status = SessionStatus.OPEN
    var lastError: CameraError? = null

    /** Wakes whoever waits for the session's state to change. */
    val stateChanges = Channel<Unit>(Channel.CONFLATED)
    val statusListeners: MutableList<(SessionStatus) -> Unit> = CopyOnWriteArrayList()

    fun isClosed() = status != SessionStatus.OPEN

    fun notifyStatusChanged() = statusListeners.forEach { it(status) }
}

fun SendChannel<Unit>.signal() {
    trySend(Unit)
}

typealias SuspendAction = suspend (Any?) -> Unit

/** Ends a collection early; the collector checks that it threw it itself. */
class CollectionAbortedException(@JvmField val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
