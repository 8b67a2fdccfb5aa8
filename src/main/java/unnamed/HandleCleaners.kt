package unnamed

import com.sun.jna.internal.Cleaner as JnaCleaner
import expo.modules.d9walletcore.generated.UniffiHelpers
import expo.modules.d9walletcore.generated.UniffiLib
import expo.modules.d9walletcore.generated.UniffiRustCallStatus
import expo.modules.d9walletcore.generated.UnexpectedErrorHandler
import java.lang.ref.Cleaner

/** A registered cleanup: clean() runs it, at most once. */
fun interface Cleanable {
    fun clean()
}

fun interface CleanupHandle : Cleanable

/** Runs a cleanup once the object is closed, or once it is unreachable. */
interface UniffiCleaner {
    fun register(value: Any, cleanUpTask: Runnable): Cleanable
}

interface CleanerProvider : UniffiCleaner {
    override fun register(value: Any, cleanUpTask: Runnable): CleanupHandle
}

interface ResourceCleaner : CleanerProvider

/** The cleaner of the native handles (UniffiLib.executor): java.lang.ref.Cleaner (0) or JNA's (1). */
class PlatformVariant(variant: Int) : ResourceCleaner {
    private val cleaner: Cleaner? = if (variant == 0) Cleaner.create() else null

    override fun register(value: Any, cleanUpTask: Runnable): CleanupHandle =
        if (cleaner != null) CleanupHandle(cleaner.register(value, cleanUpTask)::clean)
        else CleanupHandle(JnaCleaner.getCleaner().register(value, cleanUpTask)::clean)
}

/** Frees one native handle: kind 0 a secret presentation, 1 a policy, 2 a draft, 3 a session. */
open class ReleaseHandleAction(private val handle: Long, private val kind: Int) : Runnable {
    override fun run() {
        val status = UniffiRustCallStatus()
        when (kind) {
            0 -> UniffiLib.uniffi_d9_wallet_core_fn_free_secretpresentation(handle, status)
            1 -> UniffiLib.uniffi_d9_wallet_core_fn_free_sessionadmissionpolicy(handle, status)
            2 -> UniffiLib.uniffi_d9_wallet_core_fn_free_walletdraft(handle, status)
            else -> UniffiLib.uniffi_d9_wallet_core_fn_free_walletsession(handle, status)
        }
        UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status)
    }
}

class HandleReleaseTask(handle: Long, kind: Int) : ReleaseHandleAction(handle, kind)

class HandleCleanupAction(handle: Long, kind: Int) : ReleaseHandleAction(handle, kind)
