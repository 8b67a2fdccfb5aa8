/*
 * Wraps a native wallet draft as a shared object for JavaScript and reads its account, source,
 * mnemonic flag and derivation path once, at construction. Each read reserves a call on the
 * draft's reference counter, makes one FFI call and checks its status against WalletError. It then
 * releases the reservation and runs the cleaner if the count drops to zero. Later JavaScript
 * methods go through WalletCallAdapter with this draft as the first argument, and destroyHandle
 * and getDraftHandle share the object's lock, so a destroyed draft yields session_closed.
 */
package expo.modules.d9walletcore

import expo.modules.d9walletcore.generated.AccountRecordConverter
import expo.modules.d9walletcore.generated.RustBufferHelper
import expo.modules.d9walletcore.generated.UniffiHelpers.checkCallStatus
import expo.modules.d9walletcore.generated.UniffiLib
import expo.modules.d9walletcore.generated.UniffiRustCallStatus
import expo.modules.d9walletcore.generated.WalletDraft
import expo.modules.d9walletcore.generated.WalletError
import expo.modules.d9walletcore.generated.WalletSourceConverter
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.sharedobjects.SharedObject

import unnamed.D9WalletModule
import unnamed.InvalidInputException
import unnamed.NativeAccount
import unnamed.StateErrors
import unnamed.WalletCallAdapter
import unnamed.WalletErrorMappers
import unnamed.WalletSource

class D9WalletDraft(
  context: AppContext,
  draft: WalletDraft,
  session: D9WalletSession,
  private val lifecycleGuard: D9WalletModule,
) : SharedObject(context.runtimeContext) {
  /**
   * Computed in the constructor, so a destroyed draft makes construction fail instead of leaving
   * this field unset.
   */
  val account =
    run {
      // Reserve a call on the native handle so it is not freed while in use
      while (true) {
        val count = draft.callCounter.get()
        // A count of zero marks the native object as destroyed, so no new call may start.
        if (count == 0L) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " object has already been destroyed")
        }
        // Refuses to increment past Long.MAX_VALUE, which would wrap to a negative count.
        if (count == Long.MAX_VALUE) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " call counter would overflow")
        }
        // Retries when another thread changed the count between get and set; for example, if this
        // thread reads 1 and another raises it to 2, this compare-and-set fails and the loop reads
        // again.
        if (draft.callCounter.compareAndSet(count, count + 1L)) {
          break
        }
      }
      val accountBuffer =
        try {
          val handle = draft.cloneHandle()
          val status = UniffiRustCallStatus()
          val buffer = UniffiLib.uniffi_d9_wallet_core_fn_method_walletdraft_account(handle, status)
          checkCallStatus(WalletError, status)
          buffer
        } finally {
          // Releases the reservation even when the call threw; if this release brings the count to
          // zero, no holder remains and the cleaner frees the native object here.
          if (draft.callCounter.decrementAndGet() == 0L) {
            draft.cleanable?.clean()
          }
        }
      // Lifts the returned buffer into a NativeAccount and converts it into the map shape handed
      // to JavaScript.
      WalletErrorMappers.toAccountMap(AccountRecordConverter.INSTANCE.lift(accountBuffer) as NativeAccount)
    }
  /**
   * Same reserve, call and release sequence as account, applied to the draft's source.
   */
  val source: String =
    run {
      // Reserve a call on the native handle so it is not freed while in use
      while (true) {
        val count = draft.callCounter.get()
        if (count == 0L) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " call counter would overflow")
        }
        if (draft.callCounter.compareAndSet(count, count + 1L)) {
          break
        }
      }
      val sourceBuffer =
        try {
          val handle = draft.cloneHandle()
          val status = UniffiRustCallStatus()
          val buffer = UniffiLib.uniffi_d9_wallet_core_fn_method_walletdraft_source(handle, status)
          checkCallStatus(WalletError, status)
          buffer
        } finally {
          if (draft.callCounter.decrementAndGet() == 0L) {
            draft.cleanable?.clean()
          }
        }
      when (WalletSourceConverter.INSTANCE.lift(sourceBuffer) as WalletSource) {
        WalletSource.MNEMONIC -> "mnemonic"
        // All three imported kinds share one label, so RAW_SEED, JSON and PRIVATE_KEY cannot be
        // told apart on the JavaScript side.
        WalletSource.RAW_SEED, WalletSource.JSON, WalletSource.PRIVATE_KEY -> "import"
        WalletSource.DERIVED -> "derived"
      }
    }
  val hasMnemonic: Boolean =
    run {
      // Reserve a call on the native handle so it is not freed while in use
      while (true) {
        val count = draft.callCounter.get()
        if (count == 0L) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " call counter would overflow")
        }
        if (draft.callCounter.compareAndSet(count, count + 1L)) {
          break
        }
      }
      val flag =
        try {
          val handle = draft.cloneHandle()
          val status = UniffiRustCallStatus()
          val result = UniffiLib.uniffi_d9_wallet_core_fn_method_walletdraft_has_mnemonic(handle, status)
          checkCallStatus(WalletError, status)
          result
        } finally {
          if (draft.callCounter.decrementAndGet() == 0L) {
            draft.cleanable?.clean()
          }
        }
      // The native call returns a numeric flag, and any nonzero value, such as 1, reads as true.
      flag.toInt() != 0
    }
  val derivationPath: String? =
    run {
      // Reserve a call on the native handle so it is not freed while in use
      while (true) {
        val count = draft.callCounter.get()
        if (count == 0L) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " object has already been destroyed")
        }
        if (count == Long.MAX_VALUE) {
          StateErrors.fail(WalletDraft::class.java.simpleName + " call counter would overflow")
        }
        if (draft.callCounter.compareAndSet(count, count + 1L)) {
          break
        }
      }
      val pathBuffer =
        try {
          val handle = draft.cloneHandle()
          val status = UniffiRustCallStatus()
          val buffer = UniffiLib.uniffi_d9_wallet_core_fn_method_walletdraft_derivation_path(handle, status)
          checkCallStatus(WalletError, status)
          buffer
        } finally {
          if (draft.callCounter.decrementAndGet() == 0L) {
            draft.cleanable?.clean()
          }
        }
      // Copies len bytes out of the native buffer and decodes them as UTF-8; the buffer is freed
      // in finally even if the copy or decoding throws.
      val path =
        try {
          val bytes = ByteArray(pathBuffer.len.toInt())
          pathBuffer.asByteBuffer()!!.get(bytes)
          String(bytes, Charsets.UTF_8)
        } finally {
          RustBufferHelper.freeRustBuffer(pathBuffer)
        }
      // An empty path is exposed as null
      path.ifEmpty { null }
    }

  /**
   * Set to null by destroyHandle; getDraftHandle and isClosed read it under the same lock.
   */
  private var draftHandle: WalletDraft? = draft
  /**
   * The session this draft belongs to, cleared together with the handle on destroy.
   */
  @JvmField var ownerSession: D9WalletSession? = session

  /**
   * Runs when the shared object is released: frees the native draft, then asks the module to clear
   * its handles.
   */
  override fun deallocate() {
    destroyHandle()
    lifecycleGuard.clearHandles()
  }

  /**
   * A second call finds the handle null and returns at once.
   */
  @Synchronized
  fun destroyHandle() {
    val handle = draftHandle ?: return
    draftHandle = null
    ownerSession = null
    try {
      handle.closeHandle()
    } finally {
      // close still runs when closeHandle throws.
      handle.close()
    }
  }

  /**
   * Runs the module's timeout check before taking the lock, then returns the live handle or throws
   * InvalidInputException with code session_closed once it has been destroyed.
   */
  @Throws(InvalidInputException::class)
  fun getDraftHandle(): WalletDraft {
    lifecycleGuard.checkTimeouts()
    synchronized(this) {
      return draftHandle ?: throw InvalidInputException("session_closed", null)
    }
  }

  val isClosed: Boolean
    get() = synchronized(this) { draftHandle == null }

  // The JavaScript methods: the bodies of WalletCallAdapter, with this draft first.
  fun isBackupChallengeVerified() = call(10)

  fun verifyBackupAnswers(indices: List<Int>, answers: List<String>) = call(11, indices, answers)

  fun peekBackupPhrase() = call(12)

  fun close() = call(13)

  /**
   * Builds an adapter for the numeric id and puts this draft ahead of the caller's arguments; for
   * example, verifyBackupAnswers sends [this, indices, answers] to body 11.
   */
  private fun call(id: Int, vararg args: Any?) = WalletCallAdapter(lifecycleGuard, id).invoke(arrayOf(this, *args))
}

// WalletDraft's call counter and cleaner as this file names them.
private val WalletDraft.callCounter get() = refCount
private val WalletDraft.cleanable get() = cleaner
