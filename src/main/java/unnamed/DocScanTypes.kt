package unnamed

import android.content.Context
import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import javax.inject.Provider

// The ML Kit document scanner's Dagger graph, its Play services calls and SoLoader's recovery types,
// under the names ResultHelper uses.

/**
 * A Dagger factory of the scan component. The scanner objects these factories build are not here:
 * each gives the list of its inputs, providers resolved, so the graph and its scoping can be followed.
 */
open class InputFactory(private vararg val inputs: Any?) : Provider<Any?> {
    override fun get(): Any? = inputs.map { if (it is Provider<*>) it.get() else it }
}

class OneInputFactory(kind: Int, a: Any?) : InputFactory(a)

class TwoInputFactory(kind: Int, a: Any?, b: Any?) : InputFactory(a, b)

class ThreeInputFactory(a: Any?, b: Any?, c: Any?, kind: Int) : InputFactory(a, b, c)

class FourInputFactory(a: Any?, b: Any?, c: Any?, d: Any?) : InputFactory(a, b, c, d)

class FiveInputFactory(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?) : InputFactory(a, b, c, d, e)

class SixInputFactory(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?, f: Any?, kind: Int) : InputFactory(a, b, c, d, e, f)

class WrappingFactory(kind: Int, a: Any?) : InputFactory(a)

class ConstantFactory(kind: Int) : InputFactory()

object RootProvider : InputFactory()

class ContextModule(@JvmField val context: Context)

class ScanComponent {
    @JvmField var baseProvider: Provider<*>? = null
    @JvmField var contextModule: ContextModule? = null
    @JvmField var contextProvider: Provider<*>? = null
    @JvmField var sharedProvider: Provider<*>? = null
    @JvmField var mainProvider: Provider<*>? = null
}

object ScopedProviders {
    /** A provider that builds its value once (Dagger's DoubleCheck). */
    @JvmStatic
    fun cached(provider: Provider<*>): Provider<Any?> {
        val value = lazy { provider.get() }
        return Provider { value.value }
    }
}

enum class OpenPolicy { DEFAULT, CONTENT }

object UriStreams {
    @JvmStatic
    @Throws(IOException::class)
    fun open(context: Context, uri: Uri, policy: OpenPolicy): InputStream =
        context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
}

/** Play services' client for the scanner's cache. No Play services runs here: a call fails as an unavailable API does. */
class CacheClient(context: Context?, api: Any, options: NoOptions, settings: ClientSettings) {
    fun submit(type: Int, call: CallBuilder): Future<Any?> = CompletableFuture.failedFuture(IllegalStateException("API_UNAVAILABLE"))

    companion object {
        @JvmField val API = Any()
    }
}

enum class NoOptions { INSTANCE }

enum class ClientSettings { DEFAULT }

interface ApiFeature

enum class ScannerFeatures : ApiFeature { CLEANUP }

class CacheCleanupAction(val token: String)

class CallBuilder {
    @JvmField var enabled = false
    @JvmField var methodKey = 0
    @JvmField var features: Array<ApiFeature> = emptyArray()
    @JvmField var action: CacheCleanupAction? = null

    fun build() = this
}

object TaskWaiter {
    @JvmStatic
    @Throws(InterruptedException::class, ExecutionException::class)
    fun await(task: Future<*>): Any? = task.get()
}

/** SoLoader's recovery from a link error, given the sources it loads libraries from. */
interface LinkErrorRecovery {
    fun recoverMissingLibraries(error: UnsatisfiedLinkError, soSources: Array<LibrarySource>): Boolean
}

abstract class LibrarySource

open class FlaggedSource : LibrarySource() {
    @JvmField var flags = 0
}

/** A source that can unpack its libraries again from the APK. */
abstract class BackupSource : FlaggedSource() {
    @Throws(IOException::class)
    abstract fun getLibraries(): Array<LibraryEntry>

    @Throws(IOException::class)
    abstract fun prepare(flags: Int)
}

class LibraryEntry(@JvmField val name: String)

class MissingLibraryError(message: String) : UnsatisfiedLinkError(message)
