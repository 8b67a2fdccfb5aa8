package unnamed

import android.content.Context
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation

// What TaskRunnable's kinds 1-3 and 5-10 work on, under the names it gives them.

class BooleanHolder {
    @JvmField var value = false
}

/** A value shared between a task or collector and the code that started it (Kotlin's Ref.ObjectRef). */
class ObjectHolder(@JvmField var value: Any? = null)

/** kotlinx's CancellableContinuationImpl as these tasks use it: its context, whether it still waits, and its two ends. */
class ResumableContinuation(private val continuation: CancellableContinuation<Any?>) {
    @JvmField val context: CoroutineContext = continuation.context

    /** A PendingState while the continuation waits; null once it is resumed or cancelled. */
    fun getState(): Any? = if (continuation.isActive) Waiting else null

    fun resumeWith(value: Any?) = continuation.resumeWith(Result.success(value))

    fun cancelWithError(error: Throwable) {
        continuation.cancel(error)
    }

    private object Waiting : PendingState
}

interface PendingState

/** datatransport's DefaultScheduler: the registered backends, the executor it submits to, and the event store. */
class EventScheduler(@JvmField val backendRegistry: Map<String, RegisteredBackend>, @JvmField val taskRunner: ExecutorService, @JvmField val store: EventStore) {
    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger(EventScheduler::class.java.name)
    }
}

class BackendContext(@JvmField val backendName: String)

class EventPayload(@JvmField val fields: Map<String, Any?>)

interface RegisteredBackend

/** A transport backend: it adds its own metadata to an event before the event is stored. */
fun interface DecoratingBackend : RegisteredBackend {
    fun decorate(event: EventPayload): EventPayload
}

fun interface EventStore {
    fun persist(context: BackendContext, event: EventPayload)
}

/** A USB HID device the app talks to in 64-byte reports ("SHIDDevice"). */
class UsbHidDevice(
    @JvmField val connection: UsbDeviceConnection,
    @JvmField val outEndpoint: UsbEndpoint?,
    @JvmField val inEndpoint: UsbEndpoint?,
    @JvmField val debug: Boolean,
) {
    @JvmField val packetBuffer = ByteArray(64)

    companion object {
        @JvmStatic
        fun toHex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
    }
}

/** The HID request framing: a two-byte big-endian length, then the payload. */
object HidFraming {
    @JvmStatic
    fun encode(payload: ByteArray) = byteArrayOf((payload.size shr 8).toByte(), payload.size.toByte()) + payload

    /** The payload once all of it has arrived (reports are padded past it), else null. */
    @JvmStatic
    fun decode(received: ByteArray): ByteArray? {
        if (received.size < 2) return null
        val length = (received[0].toInt() and 0xff shl 8) or (received[1].toInt() and 0xff)
        return if (received.size < 2 + length) null else received.copyOfRange(2, 2 + length)
    }
}

/** Material's AppBarLayout as its fling sees it: whether it lifts on scroll, and its lifted state. */
open class LiftableHeader(context: Context) : LinearLayout(context) {
    @JvmField var liftOnScroll = false
    @JvmField var lifted = false

    fun setLifted(lifted: Boolean): Boolean = (this.lifted != lifted).also { this.lifted = lifted }

    /** Lifted while the scrolling view below is scrolled away from its top. */
    fun shouldLift(scrollingView: View?) = scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.scrollY > 0)
}

/** Fresco's network fetch state: the consumer it fetches for, and when the fetch began. */
class ImageRequest(@JvmField val consumer: ImageConsumer) {
    @JvmField var fetchStartTime = 0L
}

/** Fresco's consumer of a fetch: the request it serves, and the bytes or failure it got. */
class ImageConsumer(@JvmField val request: ImageSource) {
    @JvmField var result: ByteArray? = null
    @JvmField var failure: Throwable? = null
}

class ImageSource(@JvmField val uri: Uri)

fun interface MonotonicClock {
    fun now(): Long
}

/** Fresco's HttpUrlConnectionNetworkFetcher: opens a connection, following redirects. */
class HttpImageLoader @JvmOverloads constructor(@JvmField val clock: MonotonicClock = MonotonicClock { SystemClock.uptimeMillis() }) {
    /**
     * HttpURLConnection follows redirects within one scheme itself; this follows those that change
     * the scheme, up to maxRedirects.
     */
    @Throws(IOException::class)
    fun openConnection(uri: Uri, maxRedirects: Int): HttpURLConnection {
        val connection = URL(uri.toString()).openConnection() as HttpURLConnection
        val code = connection.responseCode
        if (code in 200..299) return connection
        val next = connection.getHeaderField("Location")?.let(Uri::parse)
        connection.disconnect()
        if (code in 300..399 && code != 304) {
            if (maxRedirects > 0 && next != null && next.scheme != uri.scheme) return openConnection(next, maxRedirects - 1)
            throw IOException(if (maxRedirects == 0) "URL $uri follows too many redirects" else "URL $uri returned $code without a valid redirect")
        }
        throw IOException("Image URL $uri returned HTTP code $code")
    }
}

fun interface BackgroundTask : Callable<Any?>

fun interface ResultCallback {
    fun accept(value: Any?)
}

/** A result posted back to the thread that asked for it (kind 22): the callback gets it. */
class PostedResult(kind: Int, private val callback: ResultCallback, private val result: Any?) : Runnable {
    override fun run() = callback.accept(result)
}

/** The body of a transaction: it runs inside it, and its value is what the transaction gives. */
fun interface TransactionAction {
    fun run(): Any?
}

/** Play services' task, completed once: with a result, an exception, or as cancelled. */
class SettableTask {
    @JvmField var result: Any? = null
    @JvmField var exception: Exception? = null
    @JvmField var cancelled = false
    private var complete = false

    fun trySetResult(value: Any?) = finish { result = value }

    fun trySetException(error: Exception) = finish { exception = error }

    fun trySetCancelled() = finish { cancelled = true }

    @Synchronized
    private fun finish(outcome: () -> Unit): Boolean {
        if (complete) return false
        complete = true
        outcome()
        return true
    }
}

/** Play services' TaskCompletionSource: completes its task; an exception may be set only once. */
class TaskCompletion {
    @JvmField val task = SettableTask()

    fun setException(error: Exception) {
        if (!task.trySetException(error)) CoroutineGuard.throwIllegalState("Task is already complete")
    }
}

fun interface TaskContinuation {
    @Throws(Exception::class)
    fun then(task: SettableTask): Any?
}
