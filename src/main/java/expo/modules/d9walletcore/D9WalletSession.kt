/*
 * Wraps a native wallet session as a shared object for JavaScript and holds the handle until
 * destroyHandle or deallocation sets it to null under the object's lock. Callers get the handle
 * through getSessionHandle, which checks the module's timeouts first and throws session_closed
 * once the handle is gone. Each exported method forwards a numeric id and its arguments to
 * WalletCallAdapter, with this session first.
 */
package expo.modules.d9walletcore

import expo.modules.d9walletcore.generated.WalletSession
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.sharedobjects.SharedObject

import unnamed.D9WalletModule
import unnamed.InvalidInputException
import unnamed.WalletCallAdapter

class D9WalletSession(
  context: AppContext,
  session: WalletSession,
  private val lifecycleGuard: D9WalletModule,
) : SharedObject(context.runtimeContext) {
  private var sessionHandle: WalletSession? = session

  /**
   * On release, frees the native session, then asks the module to clear its handles.
   */
  override fun deallocate() {
    destroyHandle()
    lifecycleGuard.clearHandles()
  }

  /**
   * Returns at once when the handle is already gone; close still runs when closeHandle throws.
   */
  @Synchronized
  fun destroyHandle() {
    val handle = sessionHandle ?: return
    sessionHandle = null
    try {
      handle.closeHandle()
    } finally {
      handle.close()
    }
  }

  fun getSessionHandle(): WalletSession {
    lifecycleGuard.checkTimeouts()
    synchronized(this) {
      return sessionHandle ?: throw InvalidInputException("session_closed", null)
    }
  }

  val isClosed: Boolean
    get() = synchronized(this) { sessionHandle == null }

  /** The vault's data key, for the biometric store (WalletSessionContinuation wipes it). */
  fun toByteArray(): ByteArray = getSessionHandle().exportDekForPlatform()

  // The JavaScript methods: the bodies of WalletCallAdapter, with this session first.
  fun derivePreview(rootAddress: String, paths: List<String>) = call(2, rootAddress, paths)

  fun deleteSecrets(addresses: List<String>) = call(3, addresses)

  fun revealExportSecret(address: String, kind: String) = call(4, address, kind)

  fun sign(address: String, payload: ByteArray) = call(5, address, payload)

  fun changePassword(current: String, new: String) = call(6, current, new)

  fun manifest() = call(7)

  /**
   * Passes the draft wrapper itself, not its native handle, as the adapter's second argument.
   */
  fun commitDraft(draft: D9WalletDraft) = call(8, draft)

  fun close() = call(9)

  /**
   * For example, sign sends [this, address, payload] to body 5.
   */
  private fun call(id: Int, vararg args: Any?) = WalletCallAdapter(lifecycleGuard, id).invoke(arrayOf(this, *args))
}
