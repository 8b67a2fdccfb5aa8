/*
 * Robolectric tests for TaskRunnable, where each test passes a different leading number together
 * with the arguments that job needs. The jobs cover resuming a pending continuation, sending
 * events through a backend, storing a scheduled handle, a USB HID exchange, an app bar fling step,
 * an image fetch, a background call, a database transaction, a task continuation, and logging. The
 * BLE operation queue is tested alongside them. Fakes stand in for the outside world: Robolectric
 * shadows for UsbRequest and UsbDeviceConnection, a local HttpServer, an in-memory SQLite database
 * and a recording Promise. A scheduler over a pool whose threads are named ble-scheduler lets
 * tests check which thread ran the work.
 */
package unnamed

import android.app.Activity
import android.content.res.Resources
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.OverScroller
import android.widget.ScrollView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.facebook.react.bridge.Promise
import com.google.android.material.appbar.`AppBarLayout$BaseBehavior`
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Collections
import java.util.Optional
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class TaskRunnableTest {
    /**
     * Naming the threads lets the BLE test confirm that its operations ran on this pool.
     */
    private val pool = Scheduler { Thread(it, "ble-scheduler") }
    private val scheduler = object : TaskScheduler() {
        override fun createWorker() = CompositeWorker(pool)
    }

    class Recorder : Observer {
        /**
         * A queue is used because callbacks arrive on other threads; next waits up to 5 s and
         * returns null on timeout.
         */
        val events = LinkedBlockingQueue<Any>()

        override fun onSubscribe(disposable: Disposable) {}

        override fun onNext(value: Any?) = events.put(value!!)

        override fun onError(error: Throwable) = events.put(error)

        override fun onComplete() = events.put("done")

        fun next() = events.poll(5, TimeUnit.SECONDS)
    }

    @Test
    fun bleQueueRunsOperationsOneAtATimeOnItsSchedulerAndFailsTheRestOnDisconnect() {
        val ran = Collections.synchronizedList(mutableListOf<String>())
        // Each operation logs its name and thread, throws for "broken", and otherwise emits its
        // name and completes. It releases the semaphore unless release is false, which holds up
        // the queue.
        fun operation(name: String, release: Boolean = true) = object : ConnectionOperation() {
            override fun protectedRun(emitter: Observer, semaphore: OperationSemaphore) {
                ran += name + "@" + Thread.currentThread().name
                if (name == "broken") throw IllegalStateException(name)
                emitter.onNext(name)
                emitter.onComplete()
                if (release) semaphore.release()
            }
        }
        val runner = OperationQueueRunner("AA:BB", scheduler, Executors.newSingleThreadExecutor())
        val observers = List(5) { Recorder() }
        // The exception from "broken" reaches only its own observer, and the queue moves on to
        // "b".
        listOf("a", "broken", "b").forEachIndexed { i, name -> runner.queue(operation(name), observers[i]) }
        assertEquals("a", observers[0].next())
        assertEquals("done", observers[0].next())
        assertEquals("broken", (observers[1].next() as IllegalStateException).message)
        assertEquals("b", observers[2].next())
        // All three ran on the scheduler's thread, in the order they were queued.
        assertEquals(listOf("a@ble-scheduler", "broken@ble-scheduler", "b@ble-scheduler"), ran.toList())
        // "stuck" never releases the semaphore, so "late" is still waiting when the runner is
        // terminated.
        runner.queue(operation("stuck", release = false), observers[3])
        runner.queue(operation("late"), observers[4])
        assertEquals("stuck", observers[3].next())
        val disconnected = IOException("disconnected")
        // Terminating fails the waiting operation with the given error.
        runner.terminate(disconnected)
        assertSame(disconnected, observers[4].next())
        // After termination, a newly queued operation fails at once with that same error.
        runner.queue(operation("after"), observers[0])
        assertSame(disconnected, observers[0].next())
    }

    @Test
    fun pendingContinuationIsResumedOnceWithTheValue() {
        val flag = BooleanHolder()
        val holder = ObjectHolder()
        val result = runBlocking {
            suspendCancellableCoroutine<Any?> {
                val continuation = ResumableContinuation(it)
                // With the holder still empty, the first run sets the flag and leaves the
                // continuation pending.
                TaskRunnable(1, flag, holder, continuation, false).run()
                assertTrue(flag.value && continuation.getState() is PendingState)
                holder.value = "x"
                TaskRunnable(1, flag, holder, continuation, false).run()
                // After the value is set, the first run resumes with "x". The next run must not
                // resume again, since a second resume of a cancellable continuation throws.
                TaskRunnable(1, flag, holder, continuation, false).run()
            }
        }
        assertEquals("x", result)
    }

    @Test
    fun eventSchedulerDropsUnknownBackendsAndStoresDecoratedEvents() {
        val stored = Collections.synchronizedList(mutableListOf<Any>())
        val executor = Executors.newSingleThreadExecutor()
        // The cct backend adds a backend field to the payload, and the broken backend throws while
        // decorating.
        val backends = mapOf(
            "cct" to DecoratingBackend { EventPayload(it.fields + ("backend" to "cct")) },
            "broken" to DecoratingBackend { throw IllegalStateException() },
        )
        val scheduler = EventScheduler(backends, executor) { context, event -> stored += context.backendName to event.fields }
        // The unknown "none" backend is dropped and the broken one stores nothing. The work runs
        // on the executor, so shutdown and awaitTermination wait for it before the check.
        for (name in listOf("none", "broken", "cct")) TaskRunnable(2, scheduler, BackendContext(name), EventPayload(mapOf("n" to name)), false).run()
        executor.shutdown()
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals(listOf("cct" to mapOf("n" to "cct", "backend" to "cct")), stored)
    }

    @Test
    fun scheduleAndStoreKeepsTheHandleAndDisposesItIntoADisposedSlot() {
        val ran = LinkedBlockingQueue<String>()
        val slot = DisposableSlot()
        TaskRunnable(3, slot, Runnable { ran.put("now") }, CompositeWorker(pool), false).run()
        assertEquals("now", ran.poll(5, TimeUnit.SECONDS))
        val handles = mutableListOf<Disposable>()
        // The wrapped worker schedules an hour out, so the tasks never run while each handle is
        // recorded.
        val later = TaskWorker { CompositeWorker(pool).schedule(it, 1, TimeUnit.HOURS).also(handles::add) }
        TaskRunnable(3, slot, Runnable {}, later, false).run()
        assertSame(handles[0], slot.get())
        slot.dispose()
        // Disposing the slot disposes the handle it holds.
        assertTrue(handles[0].disposed())
        TaskRunnable(3, slot, Runnable {}, later, false).run()
        // A handle stored into an already disposed slot is disposed at once.
        assertTrue(handles[1].disposed())
    }

    @Implements(UsbRequest::class)
    class FakeUsbRequest {
        private var endpoint: UsbEndpoint? = null

        @Implementation
        fun initialize(connection: UsbDeviceConnection?, endpoint: UsbEndpoint?): Boolean {
            this.endpoint = endpoint
            // Initialisation fails without an endpoint, which the rejected case below relies on by
            // passing a null IN endpoint.
            return endpoint != null
        }

        @Implementation
        fun queue(buffer: ByteBuffer, length: Int): Boolean {
            if (endpoint!!.direction == UsbConstants.USB_DIR_OUT) sent.write(buffer.array(), 0, length) else buffer.put(reply, received, length).also { received += length }
            return true
        }

        @Implementation
        fun close() {}

        companion object {
            val sent = ByteArrayOutputStream()
            var reply = ByteArray(0)
            var received = 0
        }
    }

    @Implements(UsbDeviceConnection::class)
    class FakeUsbConnection {
        @Implementation
        fun requestWait(): UsbRequest? = null
    }

    /**
     * The fake Promise keeps either the resolved value or the rejection for the test to inspect.
     */
    class RecordingPromise : Promise {
        var value: Any? = null

        override fun resolve(value: Any?) {
            this.value = value
        }

        override fun reject(throwable: Throwable) {
            value = throwable
        }
    }

    @Test
    @Config(shadows = [FakeUsbRequest::class, FakeUsbConnection::class])
    fun usbHidRequestIsWrittenAndReadIn64ByteReportsAndAnsweredAsHex() {
        val connection = UsbDeviceConnection(null)
        // By USB convention, address bit 7 clear (0x01) means OUT and set (0x81) means IN; both
        // endpoints use the interrupt type 3 with 64-byte packets.
        val out = UsbEndpoint(0x01, 3, 64, 1)
        val answer = ByteArray(100) { it.toByte() }
        // The reply is the encoded answer padded to 128 bytes, which is two 64-byte reports.
        FakeUsbRequest.reply = HidFraming.encode(answer).copyOf(128)
        val request = ByteArray(148) { 7 }
        val promise = RecordingPromise()
        TaskRunnable(5, request, promise, UsbHidDevice(connection, out, UsbEndpoint(0x81, 3, 64, 1), true), false).run()
        // The encoded 148-byte request is 150 bytes long, and it is sent as three 64-byte reports,
        // 192 bytes in all, zero-padded past byte 150.
        assertEquals(192, FakeUsbRequest.sent.size())
        assertArrayEquals(HidFraming.encode(request), FakeUsbRequest.sent.toByteArray().copyOf(150))
        // The answer is resolved as the hex string of its 100 decoded bytes.
        assertEquals(UsbHidDevice.toHex(answer), promise.value)
        val failed = RecordingPromise()
        TaskRunnable(5, request, failed, UsbHidDevice(connection, out, null, false), false).run()
        // With no IN endpoint the request cannot be initialised, and the promise is rejected with
        // "I/O error".
        assertEquals("I/O error", (failed.value as Exception).message)
    }

    @Test
    fun appBarFlingStepsEachFrameThenSnapsAndLifts() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val coordinator = CoordinatorLayout(activity)
        val header = LiftableHeader(activity).apply { liftOnScroll = true }
        // The 5000-pixel child gives the ScrollView room to scroll, and it is scrolled to 100
        // before the fling.
        val list = ScrollView(activity).apply { addView(View(activity).apply { minimumHeight = 5000 }) }
        coordinator.addView(header)
        coordinator.addView(list)
        activity.setContentView(coordinator)
        shadowOf(Looper.getMainLooper()).idle()
        list.scrollTo(0, 100)
        // The scroller moves from 0 to 300 over 100 ms.
        val behavior = `AppBarLayout$BaseBehavior`().apply { scroller = OverScroller(activity).apply { startScroll(0, 0, 0, 300, 100) } }
        // The first step leaves the bar unsnapped. Idling 300 ms lets the frames that follow run
        // past the 100 ms scroll, ending at offset 300, snapped, with the header lifted.
        TaskRunnable(6, coordinator, header, behavior, false).run()
        assertFalse(behavior.snapped)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(300, behavior.offset)
        assertTrue(behavior.snapped && header.lifted)
    }

    @Test
    fun imageFetchReadsTheConnectionOrReportsItsFailure() {
        // Port 0 picks a free port. /img answers with 3 bytes, and /gone answers 404 with no body
        // (length -1).
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/img") { it.sendResponseHeaders(200, 3); it.responseBody.use { body -> body.write(byteArrayOf(1, 2, 3)) } }
        server.createContext("/gone") { it.sendResponseHeaders(404, -1); it.close() }
        server.start()
        try {
            fun fetch(path: String) = ImageRequest(ImageConsumer(ImageSource(Uri.parse("http://127.0.0.1:${server.address.port}$path")))).also {
                // The loader's clock always returns 42, which becomes the recorded fetch start
                // time.
                TaskRunnable(7, it, ElementAnnotation(it.consumer, null, 7, false), HttpImageLoader { 42L }, false).run()
            }
            val image = fetch("/img")
            assertArrayEquals(byteArrayOf(1, 2, 3), image.consumer.result)
            assertEquals(42L, image.fetchStartTime)
            val gone = fetch("/gone").consumer
            assertTrue(gone.failure!!.message!!.endsWith("returned HTTP code 404"))
            assertNull(gone.result)
        } finally {
            // The server is stopped in finally so it shuts down even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun backgroundCallPostsItsResultOrNullToTheHandler() {
        val got = mutableListOf<Any?>()
        // The no-argument TaskRunnable is filled through its fields: the task, the result callback
        // and the handler to post to.
        fun call(task: BackgroundTask) = TaskRunnable().apply {
            arg1 = task
            arg2 = ResultCallback { got += it }
            arg3 = Handler(Looper.getMainLooper())
        }
        // Both calls run on another thread, and join waits for them before anything is checked.
        Thread { call { "x" }.run(); call { throw IOException() }.run() }.apply { start(); join() }
        // Results are posted to the main looper, so nothing arrives until it is idled.
        assertTrue(got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        // A task that throws posts null in place of a result.
        assertEquals(listOf("x", null), got)
    }

    @Test
    fun transactionRunsBlockingOnTheCallingThreadAndCommitsOnlyOnSuccess() {
        val db = SQLiteDatabase.create(null).apply { execSQL("CREATE TABLE t (v TEXT)") }
        fun transact(action: TransactionAction) = runBlocking {
            // The transaction runs on a thread named "tx" and resumes the suspended coroutine with
            // the action's result or failure.
            suspendCancellableCoroutine<Any?> { Thread(TaskRunnable(9, ResumableContinuation(it), DatabaseTransaction(db), action, false), "tx").start() }
        }
        // The action runs on the "tx" thread, and its return value comes back to the caller.
        assertEquals("tx", transact { db.execSQL("INSERT INTO t VALUES ('a')"); Thread.currentThread().name })
        val failure = runCatching { transact { db.execSQL("INSERT INTO t VALUES ('b')"); throw IllegalStateException("boom") } }
        assertEquals("boom", failure.exceptionOrNull()?.message)
        // Only the 'a' row remains, because the failed action's insert was not committed.
        assertEquals(1L, DatabaseUtils.queryNumEntries(db, "t"))
        db.close()
    }

    @Test
    fun taskContinuationSetsTheResultTheCancellationOrTheException() {
        // complete runs the continuation against a SettableTask and returns the completion's task.
        fun complete(then: TaskContinuation) = TaskCompletion().also { TaskRunnable(10, it, then, SettableTask(), false).run() }.task
        val done = complete { null }
        // A normal return sets the result, so the task is neither cancelled nor failed and can no
        // longer be cancelled.
        assertFalse(done.trySetCancelled() || done.cancelled || done.exception != null)
        // A CancellationException marks the task cancelled instead of storing it as the exception.
        assertTrue(complete { throw CancellationException() }.cancelled)
        val error = Exception("x")
        assertSame(error, complete { throw error }.exception)
        val completion = TaskCompletion()
        // The continuation completes the task itself, so the runner's own attempt to set the
        // result then throws.
        val early = TaskRunnable(10, completion, TaskContinuation { completion.task.trySetResult("early") }, SettableTask(), false)
        assertEquals("Cannot set the result of a completed task.", assertThrows(IllegalStateException::class.java) { early.run() }.message)
    }

    @Test
    fun visionAndScannerLoggersFillTheInstallInfoAndSendTheEvent() {
        val sent = mutableListOf<LogEvent>()
        // The vision logger gets an empty Optional, so the version comes from the supplier
        // ("default"), whereas the scanner logger's Optional.of("9.9") is used directly.
        val vision = VisionLogger("app", "1.0", Optional.empty(), { "default" }, "extra", LogTransport { sent += it })
        val visionEvent = LogEvent(EventBuilder(VisionEventDetails("")))
        TaskRunnable(vision, visionEvent, "tag").run()
        val scanner = ScannerLogger("app", "1.0", Optional.of("9.9"), { "default" }, null, LogTransport { sent += it })
        val scanEvent = LogEvent(EventBuilder(ScannerEventDetails("barcode")))
        TaskRunnable(scanner, scanEvent, "scan").run()
        assertEquals(listOf(visionEvent, scanEvent), sent)
        assertEquals(VisionEventType.INPUT_IMAGE_CONSTRUCTION, (visionEvent.details as EventBuilder).eventType)
        assertEquals(ScannerEventType.CODE_SCANNER_SCAN_API, (scanEvent.details as EventBuilder).eventType)
        // The expected languages are the system configuration's locale tags, split on commas.
        val tags = Resources.getSystem().configuration.locales.toLanguageTags().split(",")
        val info = visionEvent.installInfo!!
        // For vision events the model is "NA", enabled is true, the channel is 10 and the extra
        // value is copied in; the scanner event below takes its model from its details
        // ("barcode").
        assertEquals(listOf("app", "1.0", "NA", "tag", "default", tags, true, 10, "extra"), listOf(info.appId, info.appVersion, info.model, info.tag, info.version, info.languages, info.enabled, info.channel, info.extra))
        val scanInfo = scanEvent.installInfo!!
        assertEquals(listOf("barcode", "scan", "9.9", tags), listOf(scanInfo.model, scanInfo.tag, scanInfo.version, scanInfo.languages))
    }
}
