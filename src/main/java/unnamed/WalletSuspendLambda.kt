/*
 * Runs one of five wallet operations on the module, choosing it by arity. Each run takes an
 * OperationLock from beginOperation and checks that the module is open. A Block class then makes
 * the native object and registers it on Dispatchers.IO. The run then calls core.finishOperation
 * and core.endOperation, emitting each event and checking each result. If a step after creation
 * throws, the new object is destroyed, and failOperation reports the error unless endOperation had
 * already returned. The native helper sends every native failure through mapWalletError.
 */
package unnamed

import expo.modules.d9walletcore.D9WalletDraft
import expo.modules.d9walletcore.D9WalletSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs one wallet operation, selected by [arity], on the IO dispatcher.
 *
 * Each run opens an operation on the module and closes it on the core afterwards. If closing fails,
 * the produced object is destroyed again.
 */
internal class WalletSuspendLambda<R>(
  private val arity: Int,
  private val module: D9WalletModule,
) {
  /**
   * Arity 0 and 1 make an import or derived draft, 2 and 3 create or open the vault, and any other
   * value, negative ones too, makes a mnemonic draft.
   */
  @Suppress("UNCHECKED_CAST")
  suspend operator fun invoke(scope: CoroutineScope, args: Array<Any?>): R =
    when (arity) {
      0 -> runDraft(args, 0) as R
      1 -> runDraft(args, 1) as R
      2 -> runVault(args, 0) as R
      3 -> runVault(args, 1) as R
      else -> runMnemonicDraft(args) as R
    }

  /**
   * args holds a D9WalletSession and two strings: an import's kind and secret, or a derivation's
   * path and label. A wrong type throws ClassCastException before any operation begins.
   */
  private suspend fun runDraft(args: Array<Any?>, mode: Int): Any? {
    val session = args[0] as D9WalletSession
    val first = args[1] as String
    val second = args[2] as String
    // The lock is taken before ensureOpen, so a closed module still ends in failOperation on this
    // handle.
    val handle = this@WalletSuspendLambda.module.beginOperation()
    var completed = false
    try {
      this@WalletSuspendLambda.module.ensureOpen()
      // Only creation and registration run on the IO dispatcher, and the finish and end calls run
      // after withContext resumes.
      val draft = withContext(Dispatchers.IO) {
          DraftBlock(this@WalletSuspendLambda.module, session, first, second, handle, suspended = null,
              mode
          ).invoke()
      }
      try {
        // Core failures are passed through mapWalletError, and an event is emitted before
        // checkResult, so it goes out even when the result is a failure.
        val finished = try {
          this@WalletSuspendLambda.module.core.finishOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        finished.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        D9WalletModule.checkResult(finished)
        val ended = try {
          this@WalletSuspendLambda.module.core.endOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        ended.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        // completed is set before the last checkResult, so a failed end result destroys the draft
        // but skips failOperation, since the core has already ended the operation.
        completed = true
        D9WalletModule.checkResult(ended)
        return draft
      } catch (e: Throwable) {
        // A failed destroy is added to e as suppressed, so the caller still gets the first error.
        try {
          draft.destroyHandle()
        } catch (destroyError: Throwable) {
          e.addSuppressed(destroyError)
        }
        throw e
      }
    } catch (e: Throwable) {
      // This catch also takes errors from the inner block, so failOperation runs at most once for
      // each handle.
      if (!completed) {
        this@WalletSuspendLambda.module.failOperation(handle, e)
      }
      throw e
    }
  }

  /**
   * Same sequence as runDraft, with args[0] the password.
   */
  private suspend fun runVault(args: Array<Any?>, mode: Int): Any? {
    val password = args[0] as String
    val handle = this@WalletSuspendLambda.module.beginOperation()
    var completed = false
    try {
      this@WalletSuspendLambda.module.ensureOpen()
      // The session goes back to the caller only after both core steps pass, and any later failure
      // destroys it.
      val session = withContext(Dispatchers.IO) {
          VaultBlock(this@WalletSuspendLambda.module, password, handle, suspended = null, mode).invoke()
      }
      try {
        val finished = try {
          this@WalletSuspendLambda.module.core.finishOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        finished.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        D9WalletModule.checkResult(finished)
        val ended = try {
          this@WalletSuspendLambda.module.core.endOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        ended.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        completed = true
        D9WalletModule.checkResult(ended)
        return session
      } catch (e: Throwable) {
        try {
          session.destroyHandle()
        } catch (destroyError: Throwable) {
          e.addSuppressed(destroyError)
        }
        throw e
      }
    } catch (e: Throwable) {
      if (!completed) {
        this@WalletSuspendLambda.module.failOperation(handle, e)
      }
      throw e
    }
  }

  /**
   * Same lifecycle as runDraft, with args[1] taken as any Number and cut down by toInt, so 12.9
   * becomes 12.
   */
  private suspend fun runMnemonicDraft(args: Array<Any?>): Any? {
    val session = args[0] as D9WalletSession
    val wordCount = (args[1] as Number).toInt()
    val handle = this@WalletSuspendLambda.module.beginOperation()
    var completed = false
    try {
      this@WalletSuspendLambda.module.ensureOpen()
      // The count is checked after ensureOpen, so a bad count goes through failOperation like any
      // other failure.
      if (wordCount !in 1..255) {
        throw InvalidInputException("invalid_input", null)
      }

      val draft = withContext(Dispatchers.IO) {
          MnemonicDraftBlock(
              module = this@WalletSuspendLambda.module,
              session = session,
              wordCount = wordCount,
              handle = handle,
              suspended = null,
          ).invoke()
      }
      try {
        val finished = try {
          this@WalletSuspendLambda.module.core.finishOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        finished.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        D9WalletModule.checkResult(finished)
        val ended = try {
          this@WalletSuspendLambda.module.core.endOperation(handle)
        } catch (e: Throwable) {
          throw mapWalletError(e)
        }
        ended.event?.let { this@WalletSuspendLambda.module.emitEvent(it, null) }
        completed = true
        D9WalletModule.checkResult(ended)
        return draft
      } catch (e: Throwable) {
        try {
          draft.destroyHandle()
        } catch (destroyError: Throwable) {
          e.addSuppressed(destroyError)
        }
        throw e
      }
    } catch (e: Throwable) {
      if (!completed) {
        this@WalletSuspendLambda.module.failOperation(handle, e)
      }
      throw e
    }
  }
}

// The IO steps of WalletSuspendLambda: the native call that makes the object, then the module's
// registration of it. suspended is the compiled form's continuation, unused here.

/** Mode 0: an import draft of (kind, secret); mode 1: a derived draft of (rootAddress, path). */
internal class DraftBlock(
  private val module: D9WalletModule,
  private val session: D9WalletSession,
  private val first: String,
  private val second: String,
  private val handle: OperationLock,
  @Suppress("UNUSED_PARAMETER") suspended: Any?,
  private val mode: Int,
) {
  /**
   * In mode 0, second is the secret and first is mapped to an ImportKind, and in any other mode
   * both strings pass unchanged.
   */
  fun invoke(): D9WalletDraft {
    val draft = native {
      // importKind runs inside native, so an unknown kind's InvalidInputException also goes
      // through mapWalletError.
      if (mode == 0) session.getSessionHandle().createImportDraft(second, importKind(first))
      else session.getSessionHandle().createDerivedDraft(first, second)
    }
    // Registration is outside native, so its errors are not mapped.
    return module.createDraft(draft, session, handle)
  }

  /**
   * Kinds match exactly and are case-sensitive, so "Mnemonic" is rejected.
   */
  private fun importKind(kind: String) = when (kind) {
    "mnemonic" -> ImportKind.MNEMONIC
    "rawSeed" -> ImportKind.RAW_SEED
    "json" -> ImportKind.JSON
    "privateKey" -> ImportKind.PRIVATE_KEY
    else -> throw InvalidInputException("invalid_input", null)
  }
}

/** Mode 0 creates the vault with the password, mode 1 opens it. */
internal class VaultBlock(
  private val module: D9WalletModule,
  private val password: String,
  private val handle: OperationLock,
  @Suppress("UNUSED_PARAMETER") suspended: Any?,
  private val mode: Int,
) {
  /**
   * Any mode other than 0 opens the vault, and only the vault call goes through native.
   */
  fun invoke() = module.createSession(native { if (mode == 0) module.vaultStore.create(password) else module.vaultStore.open(password) }, handle)
}

/** A new mnemonic draft of wordCount words. */
internal class MnemonicDraftBlock(
  private val module: D9WalletModule,
  private val session: D9WalletSession,
  private val wordCount: Int,
  private val handle: OperationLock,
  @Suppress("UNUSED_PARAMETER") suspended: Any?,
) {
  /**
   * wordCount is 1..255, and toByte keeps its low eight bits, so 24 stays 24 while 200 becomes -56
   * in Kotlin's signed Byte.
   */
  fun invoke() = module.createDraft(native { session.getSessionHandle().createMnemonicDraft(wordCount.toByte()) }, session, handle)
}

/**
 * Being inline, it adds no lambda object, and it wraps only the given call, mapping any Throwable
 * it throws.
 */
private inline fun <T> native(call: () -> T): T = try {
  call()
} catch (e: Throwable) {
  throw mapWalletError(e)
}
