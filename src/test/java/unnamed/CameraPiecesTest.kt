/*
 * Tests camera pieces under Robolectric, each with its own fakes: shadow cameras, a reflective
 * proxy, counting lambdas and an anonymous controller, so no test depends on another. The camera
 * id selector and the capability table are queried directly. DelegatingTrackSession wraps a proxy
 * that records which calls reach it. ConnectionStateHandler is built with a leading integer that
 * differs for each role it plays: signalling availability (0), forwarding camera status (1),
 * stopping a flow at its first match (2) and running an action before each value (3). Flow cases
 * run inside runBlocking, so collection finishes before the asserts.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import expo.modules.camera.ExpoCameraView
import expo.modules.camera.common.RecordingProgressEvent
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import java.lang.reflect.Proxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraPiecesTest {
    @Test
    fun cameraIdSelectorSkipsTheIdTheHeuristicNames() {
        // Two shadow cameras are registered as ids "0" and "1", both with facing 1, and then
        // wrapped.
        val manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)!!
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, 1)
        val second = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(second).set(CameraCharacteristics.LENS_FACING, 1)
        shadowOf(manager).addCamera("0", back)
        shadowOf(manager).addCamera("1", second)
        val cameras = CameraManagerWrapper(manager)
        // With both cameras facing 1, asking for facing 1 gives "1", and asking for facing 0 gives
        // null.
        assertEquals("1", CameraIdSelector.findCameraIdToSkip(cameras, 1))
        assertNull(CameraIdSelector.findCameraIdToSkip(cameras, 0))
        // This changes the same characteristics object the wrapper already holds, and the next
        // assert sees the change, so the facing is not fixed when the wrapper is built.
        shadowOf(second).set(CameraCharacteristics.LENS_FACING, 0)
        assertEquals("0", CameraIdSelector.findCameraIdToSkip(cameras, 0))
        // A null facing, or a facing that no rule matches (2), gives null.
        assertNull(CameraIdSelector.findCameraIdToSkip(cameras, null))
        assertNull(CameraIdSelector.findCameraIdToSkip(cameras, 2))
    }

    @Test
    fun videoCapabilitiesAreLoadedOnceAndMatchedByKey() {
        val hd = QualityLevel()
        val sdr = CapabilityKey()
        var loads = 0
        // The loader lambda counts its calls, so the test can show when the table is loaded.
        val caps = MimeMatchedVideoCapabilities("video/avc", object : CameraInfoHandle {}) {
            loads++
            CapabilityTable(setOf(sdr), mapOf(hd to Size(1280, 720)))
        }
        // Building the wrapper alone does not load the table.
        assertEquals(0, loads)
        assertEquals(Size(1280, 720), caps.getSize(hd, sdr))
        // A key that is not in the table gives null, not an error.
        assertNull(caps.getSize(hd, CapabilityKey()))
        assertEquals(listOf(hd), caps.getSupportedKeys(sdr))
        // assertSame checks that an unknown key returns the shared empty list instance, not a new
        // list.
        assertSame(emptyList<Any>(), caps.getSupportedKeys(CapabilityKey()))
        assertEquals(setOf(sdr), caps.getSupportedSizes())
        // Five queries caused a single load, so the table is cached after the first one.
        assertEquals(1, loads)
    }

    @Test
    fun trackSessionForwardsAndWrapsItsInfoAndOptions() {
        val calls = mutableListOf<String>()
        val info = object : SessionInfo {}
        // The proxy records each method name that reaches it. It returns the fake info for "info",
        // true for "isOpen" and null for everything else.
        val camera = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackSession::class.java)) { _, method, _ ->
            calls += method.name
            if (method.name == "info") info else if (method.name == "isOpen") true else null
        } as TrackSession
        var prepared = false
        // The options callback sets prepared, and the next assert shows it runs inside the
        // DelegatingTrackSession constructor.
        val options = SessionOptions { prepared = true }
        val session = DelegatingTrackSession(camera, options)
        assertTrue(prepared)
        assertSame(info, (session.info() as SessionInfoWrapper).delegate)
        // info() and sessionInfo() return the same wrapper, so the delegate's info is wrapped only
        // once.
        assertSame(session.info(), session.sessionInfo())
        // control() and details() return the options without calling the camera proxy.
        assertSame(options, session.control())
        assertSame(options, session.details())
        assertTrue(session.isOpen())
        session.setEnabled(true)
        session.removeAll(arrayListOf<Any>())
        // Only four calls reach the proxy: info once despite two later lookups, then isOpen,
        // setEnabled and removeAll in the order they were made.
        assertEquals(listOf("info", "isOpen", "setEnabled", "removeAll"), calls)
    }

    @Test
    fun useCaseMissingComparesByItsFieldsAndModesRender() {
        val feature = Feature()
        assertEquals(UseCaseMissing("Preview", feature), UseCaseMissing("Preview", feature))
        assertEquals(UseCaseMissing("Preview", feature).hashCode(), UseCaseMissing("Preview", feature).hashCode())
        // A different Feature instance with the same name makes the two unequal, and so does a
        // different name.
        assertNotEquals(UseCaseMissing("Preview", feature), UseCaseMissing("Preview", Feature()))
        assertNotEquals(UseCaseMissing("Preview", feature), UseCaseMissing("VideoCapture", feature))
        // The mode prints in the OperatingMode(mode=...) form.
        assertEquals("OperatingMode(mode=3)", OperatingModeStrings.describe(3))
    }

    @Test
    fun availabilityAndEachValueCollectors() = runBlocking {
        val monitor = CameraAvailabilityMonitor()
        val signal = CompletableDeferred<Unit>()
        // Availability listeners are deferreds that the handler completes.
        monitor.listeners += signal
        // Role 0 completes the listeners only when the collected id equals the handler's id "0",
        // so id "1" leaves the signal pending.
        flowOf(CameraId("1")).collect(ConnectionStateHandler(0, "0", monitor))
        assertFalse(signal.isCompleted)
        flowOf(CameraId("0")).collect(ConnectionStateHandler(0, "0", monitor))
        assertTrue(signal.isCompleted)

        val seen = mutableListOf<Any?>()
        val action: suspend (Any?) -> Unit = { seen += "each $it" }
        flowOf(1, 2).collect(ConnectionStateHandler(3, ValueCollector<Any?> { seen += it }, action))
        // The action's entry comes before the collector's entry for each value, so role 3 runs the
        // action first and only then passes the value on.
        assertEquals(listOf("each 1", 1, "each 2", 2), seen)
    }

    @Test
    fun cameraStatusReachesControllerAndSession() = runBlocking {
        var bound = 0
        // Dispatchers.Unconfined runs launched work right away on this thread, so `bound` can be
        // checked straight after accept.
        val controller = object : CameraController(CoroutineScope(Dispatchers.Unconfined)) {
            override suspend fun bindSessionToCamera() {
                bound++
            }
        }
        val session = CameraSession()
        val notified = mutableListOf<SessionStatus>()
        session.statusListeners += { notified += it }
        val handler = ConnectionStateHandler(1, SharedRef(controller), session)
        // Role 1 stores the opened camera on the controller and binds the session once.
        handler.accept(CameraOpened("camera"))
        assertEquals("camera", controller.openedCamera)
        assertEquals(1, bound)
        // A closing camera clears openedCamera.
        handler.accept(CameraClosing)
        assertNull(controller.openedCamera)
        controller.state = ControllerState.CLOSING
        // While the controller is CLOSING, a late open is ignored: no camera is stored and no
        // second bind happens.
        handler.accept(CameraOpened("late"))
        assertNull(controller.openedCamera)
        assertEquals(1, bound)

        // Close code 3 sets the session to ERROR, keeps the error, and queues a change on
        // stateChanges.
        handler.accept(CameraClosed(CameraError(3)))
        assertEquals(SessionStatus.ERROR, session.status)
        assertEquals(CameraError(3), session.lastError)
        assertTrue(session.stateChanges.tryReceive().isSuccess)
        // A later close with no error adds no notification, so listeners have seen only the ERROR.
        handler.accept(CameraClosed(null))
        assertEquals(listOf(SessionStatus.ERROR), notified)

        val disconnected = CameraSession()
        // On a fresh session, code 6 maps to DISCONNECTED and a null error maps to CLOSED.
        ConnectionStateHandler(1, SharedRef(controller), disconnected).accept(CameraClosed(CameraError(6)))
        assertEquals(SessionStatus.DISCONNECTED, disconnected.status)
        val closed = CameraSession()
        ConnectionStateHandler(1, SharedRef(controller), closed).accept(CameraClosed(null))
        assertEquals(SessionStatus.CLOSED, closed.status)
    }

    @Test
    fun firstMatchAbortsTheCollectionAndCameraIsCreated() = runBlocking {
        val found = SharedRef()
        val predicate: suspend (Any?) -> Boolean = { (it as Int) > 2 }
        // Role 2 stores the first value that matches the predicate (greater than 2) in `found`.
        val handler = ConnectionStateHandler(2, predicate, found)
        // The handler stops the flow by throwing CollectionAbortedException with itself as owner,
        // so 3 is stored and 4 is never seen.
        val aborted = runCatching { flowOf(1, 2, 3, 4).collect(handler) }.exceptionOrNull() as CollectionAbortedException
        assertSame(handler, aborted.owner)
        assertEquals(3, found.value)

        val view = ExpoCameraView()
        // Invoking the continuation with this coroutine scope creates one camera on the view.
        CameraCreateContinuation(view, 5).invoke(this)
        assertEquals(1, view.camerasCreated)

        val event = RecordingProgressEvent(1.5, 2048L, null)
        assertTrue((event as Any) is Record)
        // Only the fields that carry the Field annotation are read, and isAccessible lets
        // reflection read them even if they are private.
        val fields = RecordingProgressEvent::class.java.declaredFields.filter { it.isAnnotationPresent(Field::class.java) }
        assertEquals(mapOf("duration" to 1.5, "fileSize" to 2048L, "maxDuration" to null), fields.associate { it.isAccessible = true; it.name to it.get(event) })
    }
}
