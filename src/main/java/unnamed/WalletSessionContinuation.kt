/*
 * Stores a wallet session's serialized secret in the biometric store inside two nested native
 * sessions, then settles the promise. The outer handle from tickSession opens an inner session.
 * The secret is saved under the inner session, which commits before the outer one is prepared and
 * committed. Failures unwind in reverse: the inner session ends, the stored key is deleted, the
 * outer session ends, and the promise is rejected.
 */
package unnamed

import expo.modules.d9walletcore.D9WalletSession
import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WalletSessionContinuation(
  private val module: D9WalletModule,
  private val promise: Promise,
  private val session: D9WalletSession,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    try {
      val outerHandle = module.tickSession()
      var outerCommitted = false
      try {
        var secretStored = false
        try {
          val openResult = try {
            module.nativeBridge.openInnerSession(outerHandle)
          } catch (error: Throwable) {
            // Bridge exceptions are rethrown as wallet errors, as at each native call below.
            throw WalletErrorMappers.toWalletError(error)
          }
          // A reported error goes to performWithRecovery first; throwIfFailed then decides whether
          // to abort.
          openResult.error?.let { module.performWithRecovery(it, null) }
          D9WalletModule.throwIfFailed(openResult)
          // A result with no value still aborts, as session_closed.
          val innerHandle = openResult.value ?: throw InvalidInputException("session_closed", null)

          var innerCommitted = false
          try {
            val secret = withContext(Dispatchers.IO) { session.toByteArray() }
            try {
              // The store receives a callback that checks the inner handle with checkAllowed.
              module.biometricStore.save(secret) { module.checkAllowed(innerHandle) }
            } finally {
              // The secret never stays in memory, stored or not
              wipe(secret)
            }
            // Set only once save returns, so cleanup deletes a key only after it was written.
            secretStored = true
            module.checkAllowed(innerHandle)

            module.checkAllowed(innerHandle)
            val innerCommitResult = try {
              module.nativeBridge.commitInnerSession(innerHandle)
            } catch (error: Throwable) {
              throw WalletErrorMappers.toWalletError(error)
            }
            innerCommitResult.error?.let { module.performWithRecovery(it, null) }
            // Set before throwIfFailed, so a commit that returned a failure is not passed to
            // endInnerSession.
            innerCommitted = true
            D9WalletModule.throwIfFailed(innerCommitResult)
          } catch (error: Throwable) {
            if (!innerCommitted) module.endInnerSession(innerHandle, error)
            throw error
          }

          val prepareResult = try {
            module.nativeBridge.prepareSession(outerHandle)
          } catch (error: Throwable) {
            throw WalletErrorMappers.toWalletError(error)
          }
          prepareResult.error?.let { module.performWithRecovery(it, null) }
          D9WalletModule.throwIfFailed(prepareResult)
          val outerCommitResult = try {
            module.nativeBridge.commitSession(outerHandle)
          } catch (error: Throwable) {
            throw WalletErrorMappers.toWalletError(error)
          }
          outerCommitResult.error?.let { module.performWithRecovery(it, null) }
          outerCommitted = true
          D9WalletModule.throwIfFailed(outerCommitResult)
        } catch (error: Throwable) {
          // Undo the stored secret when a later step failed
          if (secretStored) {
            try {
              withContext(Dispatchers.IO) { module.biometricStore.deleteKey() }
            } catch (cleanupError: Throwable) {
              // The cleanup error is kept as suppressed, so the original error still propagates.
              error.addSuppressed(cleanupError)
            }
          }
          throw error
        }
      } catch (error: Throwable) {
        if (!outerCommitted) module.endSession(outerHandle, error)
        throw error
      }
      promise.resolve(null)
    } catch (outerErr: Throwable) {
      // Every failure is mapped and rejected here, so failures reach the caller through the
      // promise.
      promise.reject(WalletErrorMappers.toWalletError(outerErr))
    }
  }
}
