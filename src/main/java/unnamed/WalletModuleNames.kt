package unnamed

import expo.modules.d9walletcore.generated.SessionAdmissionPolicy

// The names under which D9WalletModule.kt and its compiled helpers know the wallet module's parts
// and the native core's types and calls.
typealias VaultStore = WalletStorage
typealias SessionTimer = ComponentCallbacksListener
typealias ActivityWatcher = ActivityCallbacksListener

// A decision's token and invalidation.
val SessionPolicyDecision.operation: OperationLock? get() = token
val SessionPolicyDecision.value: OperationLock? get() = token
val SessionPolicyDecision.event: SessionInvalidation? get() = invalidation
val SessionPolicyDecision.error: SessionInvalidation? get() = invalidation

// The admission policy's calls. An operation polls until it holds the turn, is checked while it
// does, gives the turn up (end_turn) and ends (end_operation).
fun SessionAdmissionPolicy.pollOperation(op: OperationLock) = poll(op)
fun SessionAdmissionPolicy.registerHandle(op: OperationLock) = checkOperation(op)
fun SessionAdmissionPolicy.finishOperation(op: OperationLock) = endTurn(op)
fun SessionAdmissionPolicy.bindSession(op: OperationLock) = endTurn(op)
fun SessionAdmissionPolicy.prepareSession(op: OperationLock) = endTurn(op)
fun SessionAdmissionPolicy.failOperation(op: OperationLock) = endOperation(op)
fun SessionAdmissionPolicy.releaseOperation(op: OperationLock) = endOperation(op)
fun SessionAdmissionPolicy.cancelOperation(op: OperationLock) = endOperation(op)
fun SessionAdmissionPolicy.confirmSession(op: OperationLock) = endOperation(op)
fun SessionAdmissionPolicy.commitSession(op: OperationLock) = endOperation(op)

// A biometric effect inside an admitted operation, ended (committed) once its key is stored or used.
fun SessionAdmissionPolicy.acquireToken(op: OperationLock) = beginBiometricEffect(op)
fun SessionAdmissionPolicy.openInnerSession(op: OperationLock) = beginBiometricEffect(op)
fun SessionAdmissionPolicy.commitToken(effect: OperationLock) = endBiometricEffect(effect)
fun SessionAdmissionPolicy.commitInnerSession(effect: OperationLock) = endBiometricEffect(effect)

fun SessionAdmissionPolicy.checkTimeouts(now: Long) = checkSensitive(now)
fun SessionAdmissionPolicy.requestLock(reason: LockReason) = if (reason == LockReason.RESET) requestReset() else invalidate(reason)

/** A native error as JavaScript gets it (WalletErrorMappers.toWalletError). */
object WalletErrors {
    fun fromNative(error: Throwable) = WalletErrorMappers.toWalletError(error)

    fun translate(error: Throwable) = fromNative(error)
}

fun mapWalletError(error: Throwable) = WalletErrors.fromNative(error)

/** Overwrites a secret's bytes once it is used. */
fun wipe(bytes: ByteArray) = bytes.fill(0)
