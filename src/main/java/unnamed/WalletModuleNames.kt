package unnamed

import expo.modules.d9walletcore.generated.SessionAdmissionPolicy

// The names under which D9WalletModule.kt and its compiled helpers know the wallet module's parts
// and the native core's types and calls (shared/notes/wallet-module.md §1, §2).
typealias ModuleLockReason = StatusCode
typealias SessionInvalidation = ModuleError
typealias WalletSource = CoreKind
typealias VaultStore = WalletStorage
typealias BiometricUnlock = GenericHolder
typealias SessionTimer = ComponentCallbacksListener
typealias ActivityWatcher = ActivityCallbacksListener

// A decision's token and invalidation.
val SessionPolicyDecision.operation: KeyAlias? get() = token
val SessionPolicyDecision.value: KeyAlias? get() = token
val SessionPolicyDecision.event: ModuleError? get() = invalidation
val SessionPolicyDecision.error: ModuleError? get() = invalidation

// An invalidation's token (to acknowledge) and reason.
val SessionInvalidation.operation: KeyAlias? get() = alias
val SessionInvalidation.reason: StatusCode get() = code!!

// The admission policy's calls (wallet-core-abi.md §2.9). An operation polls until it holds the
// turn, is checked while it does, gives the turn up (end_turn) and ends (end_operation).
fun SessionAdmissionPolicy.pollOperation(op: OperationLock) = poll(op as KeyAlias)
fun SessionAdmissionPolicy.registerHandle(op: OperationLock) = checkOperation(op as KeyAlias)
fun SessionAdmissionPolicy.finishOperation(op: OperationLock) = endTurn(op as KeyAlias)
fun SessionAdmissionPolicy.bindSession(op: OperationLock) = endTurn(op as KeyAlias)
fun SessionAdmissionPolicy.prepareSession(op: OperationLock) = endTurn(op as KeyAlias)
fun SessionAdmissionPolicy.endOperation(op: OperationLock) = endOperation(op as KeyAlias)
fun SessionAdmissionPolicy.failOperation(op: OperationLock) = endOperation(op as KeyAlias)
fun SessionAdmissionPolicy.releaseOperation(op: OperationLock) = endOperation(op as KeyAlias)
fun SessionAdmissionPolicy.cancelOperation(op: OperationLock) = endOperation(op as KeyAlias)
fun SessionAdmissionPolicy.confirmSession(op: OperationLock) = endOperation(op as KeyAlias)
fun SessionAdmissionPolicy.commitSession(op: OperationLock) = endOperation(op as KeyAlias)

// A biometric effect inside an admitted operation, ended (committed) once its key is stored or used.
fun SessionAdmissionPolicy.acquireToken(op: OperationLock) = beginBiometricEffect(op as KeyAlias)
fun SessionAdmissionPolicy.openInnerSession(op: OperationLock) = beginBiometricEffect(op as KeyAlias)
fun SessionAdmissionPolicy.commitToken(effect: OperationLock) = endBiometricEffect(effect as KeyAlias)
fun SessionAdmissionPolicy.commitInnerSession(effect: OperationLock) = endBiometricEffect(effect as KeyAlias)

fun SessionAdmissionPolicy.checkTimeouts(now: Long) = checkSensitive(now)
fun SessionAdmissionPolicy.requestLock(reason: ModuleLockReason) = if (reason == StatusCode.RESET) requestReset() else invalidate(reason)

/** A native error as JavaScript gets it (WalletErrorMappers.toWalletError). */
object WalletErrors {
    fun fromNative(error: Throwable) = WalletErrorMappers.toWalletError(error)

    fun translate(error: Throwable) = fromNative(error)
}

fun mapWalletError(error: Throwable) = WalletErrors.fromNative(error)

/** Overwrites a secret's bytes once it is used. */
fun wipe(bytes: ByteArray) = bytes.fill(0)
