/*
 * Exposes a wallet core to JavaScript as an Expo module. It provides vault storage calls, unlock
 * and draft-creation functions, and two native-backed classes, session and draft, whose methods
 * mostly call ensureOpen before forwarding. Admission decisions come from one
 * SessionAdmissionPolicy. An operation begins, polls until admitted, and then ends by release,
 * failure or cancel, and any decision may carry an invalidation that destroys all live handles and
 * is then acknowledged. Live sessions and drafts are kept as weak references under stateLock, so
 * lockAll can destroy whatever is still reachable and emit sessionInvalidated. A decision whose
 * status is not ALLOWED surfaces as a session_closed failure.
 */
package unnamed

import android.os.SystemClock
import expo.modules.d9walletcore.D9WalletDraft
import expo.modules.d9walletcore.D9WalletSession
import expo.modules.d9walletcore.generated.SessionAdmissionPolicy
import expo.modules.d9walletcore.generated.UniffiHelpers
import expo.modules.d9walletcore.generated.WalletDraft
import expo.modules.d9walletcore.generated.WalletSession
import expo.modules.kotlin.Promise
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class D9WalletModule : Module() {
    /**
     * Read by isPasswordRequired and unlockWallet for the vault file path. As a lateinit, reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var vaultStore: VaultStore
    lateinit var biometricUnlock: BiometricUnlock
    @JvmField var sessionTimer: SessionTimer? = null
    @JvmField var activityWatcher: ActivityWatcher? = null
    private var activityCount = 0

    /**
     * Guards sessions and drafts. createSession and createDraft register with the policy and add
     * to the list inside this lock, so lockAll's snapshot never sees a registered handle that is
     * missing from the lists.
     */
    private val stateLock = Any()
    private val draftLock = Any()

    /**
     * The single source of every admission decision in this module. It is also exposed as core.
     */
    @JvmField val nativeBridge = SessionAdmissionPolicy()

    /**
     * Read by ensureOpen without taking a lock, so it is volatile to make a write from another
     * thread visible at once.
     */
    @Volatile
    @JvmField var sessionClosed = false

    /**
     * Weak references let handles that JavaScript drops be collected. clearHandles prunes the
     * cleared entries, and lockAll destroys only those still reachable.
     */
    private val sessions = mutableListOf<WeakReference<D9WalletSession>>()
    private val drafts = mutableListOf<WeakReference<D9WalletDraft>>()

    override fun definition() = ModuleDefinition {
        Name("D9WalletCore")

        Events("sessionInvalidated")

        OnCreate {
            LifecycleAction(this@D9WalletModule, 2).invoke()
            LifecycleAction(this@D9WalletModule, 3).invoke()
        }

        OnDestroy {
            LifecycleAction(this@D9WalletModule, 1).invoke()
            LifecycleAction(this@D9WalletModule, 4).invoke()
        }

        // Lets the policy apply any timeout that ran out while the app was away. elapsedRealtime
        // keeps counting through deep sleep, so that time counts too.
        OnActivityEntersForeground {
            checkTimeouts()
        }

        OnActivityEntersBackground {}

        OnUserLeavesActivity {}

        // Only prunes collected references; no live handle is destroyed here.
        OnActivityDestroys {
            clearHandles()
        }

        Function("setSessionPolicy") { idleTimeoutSeconds: Double? ->
            WalletCallAdapter(this@D9WalletModule, 0).invoke(arrayOf(idleTimeoutSeconds))
        }

        Function("lock") { source: String ->
            WalletCallAdapter(this@D9WalletModule, 1).invoke(arrayOf(source))
        }

        // ensureOpen runs first, so the export is refused with session_closed once the module is
        // closed or has no React context.
        AsyncFunction("exportEncryptedVault") Coroutine { ->
            ensureOpen()
            storageTask(5)
        }

        AsyncFunction("getVaultState") Coroutine { ->
            storageTask(0)
        }

        AsyncFunction("createVault") Coroutine { password: String ->
            walletTask<D9WalletSession>(2, password)
        }

        AsyncFunction("openVault") Coroutine { password: String ->
            walletTask<D9WalletSession>(3, password)
        }

        AsyncFunction("openVaultWithBiometric") Coroutine { promptTimeoutSeconds: Double ->
            SessionUnlockCoroutine(this@D9WalletModule).invoke(arrayOf(promptTimeoutSeconds))
        }

        AsyncFunction("createMnemonicDraft") Coroutine { session: D9WalletSession, wordCount: Int ->
            walletTask<D9WalletDraft>(4, session, wordCount)
        }

        AsyncFunction("createImportDraft") Coroutine { session: D9WalletSession, kind: String, secret: String ->
            walletTask<D9WalletDraft>(0, session, kind, secret)
        }

        AsyncFunction("createDerivedDraft") Coroutine { session: D9WalletSession, path: String, label: String ->
            walletTask<D9WalletDraft>(1, session, path, label)
        }

        AsyncFunction("deriveMultisig") Coroutine { cosigners: List<String>, threshold: Double, index: Double ->
            DeriveMultisigAction(cosigners, threshold, index, null).invokeSuspend(Unit)
        }

        // Needs no session or ensureOpen check: the core helper's assessment is mapped straight
        // into a strength result.
        AsyncFunction("assessPassword") Coroutine { password: String ->
            WalletErrorMappers.passwordStrengthMap(UniffiHelpers.assessPassword(password) as PasswordAssessment)
        }

        AsyncFunction("isBiometricUnlockConfigured") Coroutine { ->
            storageTask(1)
        }

        AsyncFunction("clearBiometricUnlock") Coroutine { ->
            storageTask(2)
        }

        // requestLock never throws, so storage step 3 always runs. Before it does, live handles
        // are destroyed and sessionInvalidated with reason reset is sent even when no handle
        // exists.
        AsyncFunction("resetVault") Coroutine { ->
            requestLock(LockReason.RESET, null)
            storageTask(3)
        }

        Class("D9WalletSession", D9WalletSession::class) {
            // JavaScript cannot construct a session; instances only come from functions that
            // return them.
            Constructor { ->
                throw UnsupportedOperationException()
            }

            // Readable without ensureOpen, so JavaScript can still inspect a handle after the
            // module closes.
            Property("closed") { session: D9WalletSession ->
                session.isClosed
            }

            // Each session method below calls ensureOpen before touching the native session.
            AsyncFunction("manifest") { session: D9WalletSession ->
                ensureOpen()
                session.manifest()
            }

            AsyncFunction("commitDraft") { session: D9WalletSession, draft: D9WalletDraft ->
                ensureOpen()
                session.commitDraft(draft)
            }

            AsyncFunction("derivePreview") { session: D9WalletSession, chain: String, paths: List<String> ->
                ensureOpen()
                session.derivePreview(chain, paths)
            }

            AsyncFunction("deleteSecrets") { session: D9WalletSession, accountIds: List<String> ->
                ensureOpen()
                session.deleteSecrets(accountIds)
            }

            AsyncFunction("revealExportSecret") { session: D9WalletSession, password: String, accountId: String ->
                ensureOpen()
                session.revealExportSecret(password, accountId)
            }

            AsyncFunction("sign") { session: D9WalletSession, accountId: String, payload: ByteArray ->
                ensureOpen()
                session.sign(accountId, payload)
            }

            AsyncFunction("changePassword") { session: D9WalletSession, currentPassword: String, newPassword: String ->
                ensureOpen()
                session.changePassword(currentPassword, newPassword)
            }

            // Returns before the work finishes. The promise is handed to
            // WalletSessionContinuation, which runs on the background coroutine scope.
            AsyncFunction("enableBiometricUnlock") { session: D9WalletSession, promise: Promise ->
                ensureOpen()
                appContext.backgroundCoroutineScope.launch(block = WalletSessionContinuation(this@D9WalletModule, promise, session))
            }

            // The closed session's weak reference stays in the list until it is collected, so a
            // later lockAll still calls destroyHandle on it.
            Function("close") { session: D9WalletSession ->
                session.close()
                clearHandles()
            }
        }

        Class("D9WalletDraft", D9WalletDraft::class) {
            Constructor { ->
                throw UnsupportedOperationException()
            }

            Property("account") { draft: D9WalletDraft ->
                draft.account
            }

            Property("source") { draft: D9WalletDraft ->
                draft.source
            }

            Property("hasMnemonic") { draft: D9WalletDraft ->
                draft.hasMnemonic
            }

            Property("derivationPath") { draft: D9WalletDraft ->
                draft.derivationPath
            }

            Property("closed") { draft: D9WalletDraft ->
                draft.isClosed
            }

            AsyncFunction("backupChallengeVerified") { draft: D9WalletDraft ->
                ensureOpen()
                draft.isBackupChallengeVerified()
            }

            // Unlike the other draft methods, this one is a synchronous Function and runs on the
            // calling thread.
            Function("peekBackupPhrase") { draft: D9WalletDraft ->
                ensureOpen()
                draft.peekBackupPhrase()
            }

            AsyncFunction("verifyBackupAnswers") { draft: D9WalletDraft, indices: List<Int>, answers: List<String> ->
                ensureOpen()
                draft.verifyBackupAnswers(indices, answers)
            }

            Function("close") { draft: D9WalletDraft ->
                draft.close()
                clearHandles()
            }
        }
    }

    fun checkTimeouts() {
        // Native errors are converted through WalletErrors.fromNative. The invalidation is applied
        // before the status check, so handles are locked even when this call then fails with
        // session_closed.
        val decision = try {
            nativeBridge.checkTimeouts(SystemClock.elapsedRealtime())
        } catch (e: Throwable) {
            throw WalletErrors.fromNative(e)
        }
        decision.invalidation?.let { performWithRecovery(it, null) }
        checkAllowed(decision)
    }

    fun lockAll(
        reason: LockReason,
        stage: String?
    ) {
        // The snapshot is taken and the lists are cleared under the lock, and destroyHandle then
        // runs outside it. Drafts are listed first, so they are destroyed before sessions. Handles
        // registered after the snapshot are not touched.
        val handles = synchronized(stateLock) {
            val live = (drafts.mapNotNull { it.get() } + sessions.mapNotNull { it.get() })
            drafts.clear(); sessions.clear()
            live
        }
        // Every handle gets a destroy attempt. The first error is kept and later ones are
        // suppressed onto it; for example, two failing drafts yield the first draft's error
        // carrying the second.
        var failure: Throwable? = null
        for (handle in handles) {
            try {
                when (handle) {
                    is D9WalletDraft -> handle.destroyHandle()
                    is D9WalletSession -> handle.destroyHandle()
                }
            } catch (e: Throwable) {
                if (failure == null) failure = e else failure.addSuppressed(e)
            }
        }
        // The event is sent when any handle was destroyed, and always for EXPLICIT_LOCK or RESET.
        // The payload holds the lowercase reason name (RESET becomes "reset") and stage as source,
        // which may be null.
        if (handles.isNotEmpty() ||
            reason == LockReason.EXPLICIT_LOCK ||
            reason == LockReason.RESET
        ) {
            try {
                sendEvent("sessionInvalidated", mapOf("reason" to reason.name.lowercase(), "source" to stage))
            } catch (e: Throwable) {
                if (failure == null) failure = e else failure.addSuppressed(e)
            }
        }
        // The throw waits until after the event, so a failing handle does not suppress the
        // notification.
        if (failure != null) throw failure
    }

    fun requestLock(
        reason: LockReason,
        stage: String?
    ) {
        // Any failure, whether native, from the invalidation, or from lockAll, falls into the
        // catch, which locks locally and discards errors, so this method never throws. With an
        // ALLOWED status and no invalidation, nothing is locked here.
        try {
            val nativeDecision = try {
                nativeBridge.requestLock(reason)
            } catch (e: Throwable) {
                throw WalletErrors.fromNative(e)
            }
            nativeDecision.invalidation?.let { performWithRecovery(it, stage) }
            if (nativeDecision.status != ResultStatus.ALLOWED)
                lockAll(reason, stage)
        } catch (e: Throwable) {
            // Locking must still happen even when the native side failed.
            try {
                lockAll(reason, stage)
            } catch (ignored: Throwable) {
            }
        }
    }

    fun clearHandles() {
        synchronized(stateLock) {
            sessions.removeAll { it.get() == null }
            drafts.removeAll { it.get() == null }
        }
    }

    /**
     * Returns a registered draft or throws. On failure the native draft is released exactly once:
     * through the wrapper's destroyHandle if the wrapper exists, or else directly. Unlike
     * createSession, it does not call ensureOpen.
     */
    fun createDraft(
        nativeDraft: WalletDraft,
        session: D9WalletSession,
        access: OperationLock
    ): D9WalletDraft {
        var draft: D9WalletDraft? = null
        try {
            val created = D9WalletDraft(appContext, nativeDraft, session, this@D9WalletModule)
            draft = created
            synchronized(stateLock) {
                val result = try {
                    nativeBridge.registerHandle(access)
                } catch (e: Throwable) {
                    throw WalletErrors.fromNative(e)
                }
                checkAllowed(result)
                drafts.add(WeakReference(created))
            }
            return created
        } catch (e: Throwable) {
            // A non-null draft means the wrapper was built and owns nativeDraft. Otherwise the
            // native object is released here, with close running even when closeHandle throws.
            if (draft != null) {
                draft.destroyHandle()
            } else {
                try {
                    nativeDraft.closeHandle()
                } finally {
                    nativeDraft.close()
                }
            }
            throw e
        }
    }

    fun createSession(
        nativeSession: WalletSession,
        access: OperationLock
    ): D9WalletSession {
        // The wrapper is built before the try. Failures from ensureOpen, registration or the
        // ALLOWED check then destroy it before rethrowing.
        val wallet = D9WalletSession(appContext, nativeSession, this@D9WalletModule)
        return try {
            ensureOpen()
            synchronized(stateLock) {
                val result = try {
                    nativeBridge.registerHandle(access)
                } catch (e: Throwable) {
                    throw WalletErrors.fromNative(e)
                }
                checkAllowed(result)
                sessions.add(WeakReference(wallet))
            }
            wallet
        } catch (e: Throwable) {
            wallet.destroyHandle()
            throw e
        }
    }

    fun ensureOpen() {
        // A null reactContext is treated the same as an explicit close.
        if (sessionClosed || appContext.reactContext == null)
            ErrorReporter.fail("session_closed", null)
    }

    /**
     * Destroys handles for the invalidation's reason, then acknowledges the operation exactly
     * once. If locking fails, including a null reason, which fails inside the try, the
     * acknowledgement still runs. Its error is attached to the lock failure as suppressed, and the
     * lock failure is rethrown.
     */
    fun performWithRecovery(
        invalidation: SessionInvalidation,
        stage: String?
    ) {
        val operation = invalidation.operation
        try {
            lockAll(invalidation.reason!!, stage)
        } catch (failure: Throwable) {
            try {
                val acknowledged = try {
                    nativeBridge.acknowledgeInvalidation(operation)
                } catch (e: Throwable) {
                    throw WalletErrors.fromNative(e)
                }
                checkAllowed(acknowledged)
            } catch (e: Throwable) {
                failure.addSuppressed(e)
            }
            throw failure
        }
        val acknowledged = try {
            nativeBridge.acknowledgeInvalidation(operation)
        } catch (e: Throwable) {
            throw WalletErrors.fromNative(e)
        }
        checkAllowed(acknowledged)
    }

    /**
     * Polls until the operation is admitted, applying any invalidation on each round. It suspends
     * rather than blocks between polls, unless it is run under runBlocking. Admission on the third
     * poll costs at least two 10 ms delays.
     */
    private suspend fun OperationLock.pollUntilDone() {
        while (true) {
            val poll = try {
                nativeBridge.pollOperation(this)
            } catch (e: Throwable) {
                throw WalletErrors.fromNative(e)
            }
            poll.invalidation?.let { performWithRecovery(it, null) }
            // 0: admitted, 1: still waiting, 2: session closed
            when (poll.status.ordinal) {
                0 -> return
                1 -> delay(10)
                2 -> ErrorReporter.fail("session_closed", null)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Fails with session_closed when the module is closed, when the decision is not ALLOWED, or
     * when no operation is returned. Otherwise it waits for admission and returns the lock that
     * releaseSession, finishSessionFailure or abandonSession take.
     */
    suspend fun tickSession(): OperationLock {
        // The module's teardown closes the policy, so a call after it is session_closed here.
        ensureOpen()
        val t = try {
            nativeBridge.beginOperation(SystemClock.elapsedRealtime())
        } catch (e: Throwable) {
            throw WalletErrors.fromNative(e)
        }
        t.invalidation?.let { performWithRecovery(it, null) }
        checkAllowed(t)
        return (t.operation ?: ErrorReporter.fail("session_closed", null)).also { it.pollUntilDone() }
    }

    /** Applies a native decision: its invalidation locks the handles, then any status but ALLOWED fails. */
    private fun settle(call: () -> SessionPolicyDecision) {
        val p = try {
            call()
        } catch (e: Throwable) {
            throw WalletErrors.fromNative(e)
        }
        p.invalidation?.let { performWithRecovery(it, null) }
        checkAllowed(p)
    }

    /**
     * Reports the caller's failure to the policy. On success the return leaves the function; any
     * error from reporting, from the invalidation or from the status check is only added as
     * suppressed to the caller's failure, which the caller still throws.
     */
    private infix fun OperationLock.finishSessionFailure(failure: Throwable) {
        val error: Throwable = try {
            val nativeFailure = try {
                nativeBridge.failOperation(this)
            } catch (e: Throwable) {
                throw WalletErrors.fromNative(e)
            }
            nativeFailure.invalidation?.let { performWithRecovery(it, null) }
            checkAllowed(nativeFailure)
            return
        } catch (e: Throwable) {
            e
        }
        failure.addSuppressed(error)
    }

    /**
     * Same pattern with release, except that with no prior failure the release error itself is
     * thrown. A successful operation whose release is rejected ends in session_closed; a failed
     * one only gains a suppressed error.
     */
    private fun OperationLock.releaseSession(failure: Throwable?) {
        val error: Throwable = try {
            val nativeEnd = try {
                nativeBridge.releaseOperation(this)
            } catch (e: Throwable) {
                throw WalletErrors.fromNative(e)
            }
            nativeEnd.invalidation?.let { performWithRecovery(it, null) }
            checkAllowed(nativeEnd)
            return
        } catch (e: Throwable) {
            e
        }
        if (failure == null) throw error
        failure.addSuppressed(error)
    }

    /**
     * Cancels the operation with the same error handling as releaseSession: it throws only when no
     * failure was passed in.
     */
    private fun OperationLock.abandonSession(failure: Throwable?) {
        val error: Throwable = try {
            val nativeAbandon = try {
                nativeBridge.cancelOperation(this)
            } catch (e: Throwable) {
                throw WalletErrors.fromNative(e)
            }
            nativeAbandon.invalidation?.let { performWithRecovery(it, null) }
            checkAllowed(nativeAbandon)
            return
        } catch (e: Throwable) {
            e
        }
        if (failure == null) throw error
        failure.addSuppressed(error)
    }

    // The module's parts and steps under the names its compiled helpers call them by
    // (WalletSuspendLambda, SessionUnlockCoroutine, WalletSessionContinuation).
    val core get() = nativeBridge

    val biometricStore get() = biometricUnlock

    suspend fun beginOperation() = tickSession()

    fun emitEvent(event: SessionInvalidation, stage: String?) = performWithRecovery(event, stage)

    fun failOperation(op: OperationLock, failure: Throwable) = op.finishSessionFailure(failure)

    /**
     * Forwards to failOperation, so it reports a failure to the policy rather than a release.
     */
    fun endSession(op: OperationLock, failure: Throwable) = failOperation(op, failure)

    /** Whether the biometric effect is still admitted. */
    fun checkAllowed(effect: OperationLock) = settle { nativeBridge.checkBiometricEffect(effect) }

    /** Ends a biometric effect whose step failed; an error doing so is attached to that failure. */
    fun endInnerSession(effect: OperationLock, failure: Throwable) {
        // Errors from ending the effect, including those from its invalidation or status check,
        // never replace the step's failure.
        try {
            settle { nativeBridge.endBiometricEffect(effect) }
        } catch (e: Throwable) {
            failure.addSuppressed(e)
        }
    }

    /**
     * toByte keeps only the low 8 bits: 30 stays 30, and 300 becomes 44.
     */
    fun isPasswordRequired(days: Int) = UniffiHelpers.isBiometricPasswordRequired(vaultStore.vaultFile().path, days.toByte())

    /**
     * Passes the key and the same byte-truncated day count to the core with the vault path.
     */
    fun unlockWallet(key: ByteArray, days: Int) = UniffiHelpers.openVaultWithDek(vaultStore.vaultFile().path, key, days.toByte())

    // The app's UI went to the background (SessionTimer) or an activity started (ActivityWatcher):
    // the policy's background clock, whose timeout locks every handle.
    fun enterBackground() = settle { nativeBridge.enterBackground(SystemClock.elapsedRealtime()) }

    /**
     * Uses the same elapsedRealtime clock as enterBackground, so the policy can measure the time
     * spent away.
     */
    fun enterForeground() = settle { nativeBridge.enterForeground(SystemClock.elapsedRealtime()) }

    /**
     * The descriptor selects the storage step: 0 getVaultState, 1 isBiometricUnlockConfigured, 2
     * clearBiometricUnlock, 3 resetVault, 5 exportEncryptedVault.
     */
    private fun storageTask(descriptor: Int) = WalletStorageSuspend(descriptor, null, this).invokeSuspend(Unit)

    /**
     * The arity value selects the step: 2 createVault, 3 openVault, 4 createMnemonicDraft, 0
     * createImportDraft, 1 createDerivedDraft. The call runs on the background coroutine scope
     * with the arguments as an array.
     */
    private suspend fun <R> walletTask(arity: Int, vararg args: Any?) =
        WalletSuspendLambda<R>(arity, this)(appContext.backgroundCoroutineScope, arrayOf(*args))

    companion object {
        @JvmStatic
        fun checkAllowed(result: SessionPolicyDecision) {
            if (result.status != ResultStatus.ALLOWED) ErrorReporter.fail("session_closed", null)
        }

        // checkResult and throwIfFailed below behave identically to checkAllowed.
        fun checkResult(result: SessionPolicyDecision) = checkAllowed(result)

        fun throwIfFailed(result: SessionPolicyDecision) = checkAllowed(result)

        /** Begins an operation and waits for its turn, for the synchronous WalletCallAdapter. */
        @JvmStatic
        fun acquireLock(module: D9WalletModule) = runBlocking { module.tickSession() }

        @JvmStatic
        fun releaseLock(module: D9WalletModule, lock: OperationLock, failure: Throwable?) = with(module) { lock.releaseSession(failure) }

        @JvmStatic
        fun dispatchEvent(module: D9WalletModule, event: SessionInvalidation, stage: String?) = module.performWithRecovery(event, stage)

        fun performWithRecovery(module: D9WalletModule, event: SessionInvalidation, stage: String?) = module.performWithRecovery(event, stage)

        suspend fun tickSession(module: D9WalletModule) = module.tickSession()

        fun beginCommit(module: D9WalletModule, effect: OperationLock) = module.checkAllowed(effect)

        // The failure always stays the one to throw; errors from ending the effect are attached to
        // it.
        fun abortToken(module: D9WalletModule, effect: OperationLock, failure: Throwable) = module.endInnerSession(effect, failure)

        fun newSession(module: D9WalletModule, session: WalletSession, op: OperationLock) = module.createSession(session, op)

        // Always passes a failure, so cancel errors are suppressed onto it and never thrown from
        // here.
        fun abortSession(module: D9WalletModule, op: OperationLock, failure: Throwable) = with(module) { op.abandonSession(failure) }
    }
}
