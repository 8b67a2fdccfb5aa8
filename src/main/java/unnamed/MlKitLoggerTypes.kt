package unnamed

import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale
import java.util.Optional

// ML Kit's event loggers (TaskRunnable kind 11, vision, and kind 12, the barcode scanner's twin
// copy) and what they fill in: the install info of a log event.

/** ML Kit's logger: the app's identity, the version it reports, extra data and the transport of its events. */
open class VisionLogger(
    @JvmField val appId: String?,
    @JvmField val appVersion: String?,
    @JvmField val versionOverride: Optional<String>,
    @JvmField val defaultVersion: VersionSupplier,
    @JvmField val extra: Any?,
    @JvmField val transport: LogTransport,
) {
    companion object {
        /** The system's locale tags, taken once per process. */
        @JvmField var locales: VisionLocaleList? = null
    }
}

class ScannerLogger(appId: String?, appVersion: String?, versionOverride: Optional<String>, defaultVersion: VersionSupplier, extra: Any?, transport: LogTransport) :
    VisionLogger(appId, appVersion, versionOverride, defaultVersion, extra, transport) {
    companion object {
        @JvmField var locales: ScannerLocaleList? = null
    }
}

fun interface VersionSupplier {
    fun value(): String
}

fun interface LogTransport {
    fun send(event: LogEvent)
}

/** A log event: what happened (an EventBuilder), and the install info the logger adds. */
class LogEvent(@JvmField val details: Any?) {
    @JvmField var installInfo: InstallInfo? = null
}

class EventBuilder(@JvmField val options: Any?) {
    @JvmField var eventType: Any? = null
}

open class VisionEventDetails(@JvmField val modelName: String?)

class ScannerEventDetails(modelName: String?) : VisionEventDetails(modelName)

enum class VisionEventType { INPUT_IMAGE_CONSTRUCTION }

enum class ScannerEventType { UNKNOWN_EVENT, CODE_SCANNER_SCAN_API }

class InstallInfo {
    @JvmField var appId: String? = null
    @JvmField var appVersion: String? = null
    @JvmField var model: String? = null
    @JvmField var tag: String? = null
    @JvmField var version: String? = null
    @JvmField var languages: List<Any?>? = null
    @JvmField var enabled: Boolean? = null
    @JvmField var channel = 0
    @JvmField var extra: Any? = null
}

/** The loggers' string helpers; reading MARKER loads them before the model name is checked. */
object VisionStrings {
    const val MARKER = 0
}

object ScannerStrings {
    const val MARKER = 0
}

/** A configuration's locales, in order of preference (LocaleListCompat). */
class LocaleSet(private val list: LocaleList) {
    fun size() = list.size()

    fun get(index: Int): Locale = list.get(index)
}

object ConfigurationLocales {
    @JvmStatic
    fun from(configuration: Configuration) = LocaleSet(configuration.locales)
}

/** Guava's argument checks, loaded before an element is added. */
interface CheckMarker

object CollectionChecks : CheckMarker

/** Guava's immutable list of the first count items of an array. */
open class VisionLocaleList(private val count: Int, private val items: Array<Any?>) : AbstractList<Any?>() {
    override val size get() = count

    override fun get(index: Int) = if (index in 0 until count) items[index] else throw IndexOutOfBoundsException("$index")

    companion object {
        @JvmField val EMPTY = VisionLocaleList(0, arrayOf())
    }
}

class ScannerLocaleList(count: Int, items: Array<Any?>) : VisionLocaleList(count, items) {
    companion object {
        @JvmField val EMPTY = ScannerLocaleList(0, arrayOf())
    }
}

/** Guava's iterator over an empty list. */
open class VisionListIterator : ListIterator<Any?> by emptyList<Any?>().listIterator()

class ScannerListIterator : VisionListIterator()

object VisionListBase {
    @JvmField val EMPTY_ITERATOR = VisionListIterator()
}

object ScannerListBase {
    @JvmField val EMPTY_ITERATOR = ScannerListIterator()
}
