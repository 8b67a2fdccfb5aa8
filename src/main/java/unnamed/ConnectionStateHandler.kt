/*
 * A ValueCollector whose accept behaviour is chosen by kind, with first and second holding
 * per-kind context that is cast at each use. Kind 0 notifies availability listeners when the
 * watched camera id appears. Kind 1 applies camera status changes to a controller and a session.
 * Kind 2 stores the first value that passes a suspend predicate and then aborts collection by
 * throwing. Any other kind runs a side action on each value before forwarding it downstream.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.launch

class ConnectionStateHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : ValueCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val cameraId = (value as CameraId).value
                // Ids other than the one held in first are ignored.
                if (cameraId == first as String) {
                    Log.d("CXCP", CameraId.describe(cameraId) + " has become available! Notifying listeners...")
                    val iterator = (second as CameraAvailabilityMonitor).listeners.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next() as AvailabilitySignal).trigger(Unit)
                    }
                }
            }
            1 -> {
                val status = value as CameraStatus
                if (status is CameraOpened) {
                    val controller = (first as SharedRef).value as CameraController
                    val camera = status.camera
                    // The state check and the openedCamera assignment happen under
                    // controller.lock, so a camera opened after closing has begun is neither
                    // attached nor followed by an open task.
                    synchronized(controller.lock) {
                        val state = controller.state
                        if (state != ControllerState.CLOSING && state != ControllerState.CLOSED) {
                            controller.openedCamera = camera
                            controller.scope.launch(block = CameraOpenTask(controller, null, 0))
                        }
                    }
                } else if (status is CameraClosing) {
                    ((first as SharedRef).value as CameraController).detachCamera()
                } else if (status is CameraClosed) {
                    ((first as SharedRef).value as CameraController).detachCamera()
                    val session = second as CameraSession
                    synchronized(session.lock) {
                        // An already closed session is left alone, so its final status and
                        // lastError are not overwritten.
                        if (!session.isClosed()) {
                            val error = status.error
                            if (error != null) {
                                session.lastError = error
                                val code = error.code
                                // Codes 1, 2 and 6 mean the camera was disconnected rather than failing.
                                if (code == 6 || (code == 1 || code == 2)) {
                                    session.status = SessionStatus.DISCONNECTED
                                    Log.d("CXCP", "$session is disconnected")
                                } else {
                                    session.status = SessionStatus.ERROR
                                    Log.d("CXCP", "$session encountered error: " + CameraError.describe(error.code))
                                }
                            } else {
                                // A close with no error counts as a normal close.
                                session.status = SessionStatus.CLOSED
                            }
                            // Waiters and listeners are notified only after status, and lastError
                            // if any, are set.
                            session.stateChanges.signal()
                            session.notifyStatusChanged()
                        }
                    }
                }
            }
            2 -> {
                val predicate = first as suspend (Any?) -> Boolean
                // The match is stored before throwing, so it is already set by the time
                // CollectionAbortedException propagates.
                if (predicate(value)) {
                    (second as SharedRef).value = value
                    throw CollectionAbortedException(this)
                }
            }
            else -> {
                // The side action runs first; if it throws, the value is not forwarded downstream.
                val downstream = first as ValueCollector<Any?>
                (second as SuspendAction).invoke(value)
                downstream.accept(value)
            }
        }
    }
}
