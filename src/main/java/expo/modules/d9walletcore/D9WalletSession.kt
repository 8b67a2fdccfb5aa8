package expo.modules.d9walletcore

import expo.modules.d9walletcore.generated.WalletSession
import expo.modules.kotlin.sharedobjects.SharedObject

import unnamed.D9WalletModule
import unnamed.InvalidInputException
import unnamed.ModuleHost

class D9WalletSession(
  context: ModuleHost,
  session: WalletSession,
  private val lifecycleGuard: D9WalletModule,
) : SharedObject(context.runtimeContext) {
  private var sessionHandle: WalletSession? = session

  override fun deallocate() {
    destroyHandle()
    lifecycleGuard.clearHandles()
  }

  /**
   * This is idempotent. close() runs even if closeHandle() throws.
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

  /**
   * After destroyHandle, this throws "session_closed" instead of returning a freed handle.
   */
  fun getSessionHandle(): WalletSession {
    lifecycleGuard.checkTimeouts()
    synchronized(this) {
      return sessionHandle ?: throw InvalidInputException("session_closed", null)
    }
  }
}
