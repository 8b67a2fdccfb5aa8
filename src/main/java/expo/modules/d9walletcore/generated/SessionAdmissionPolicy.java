/*
 * Holds a native policy object that answers session, operation and biometric events with a
 * SessionPolicyDecision. The constructor creates the native object and registers a Cleanable for
 * its handle. After that, every event method runs the same sequence: reserve a slot in
 * callCounter, clone the handle, lower the arguments, call the matching native method, check the
 * status through WalletError.Companion, give the slot back, and lift the returned buffer with
 * OptionalRecordConverter. The Java side keeps no session state beyond the handle, the counter and
 * the cleaner, so each decision comes from the native call made with the handle and that method's
 * arguments. close gives up the starting reference, and whichever of close or a running call
 * reaches zero runs the Cleanable.
 */
package expo.modules.d9walletcore.generated;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Cleanable;
import unnamed.CoroutineGuard;
import unnamed.InternalException;
import unnamed.LockReason;
import unnamed.OperationLock;
import unnamed.ReleaseHandleAction;
import unnamed.SessionPolicyDecision;
import unnamed.U64;
import unnamed.UniffiCleaner;

public final class SessionAdmissionPolicy implements AutoCloseable {

    /**
     * Flipped once by the first close. Without it, a second close would lower the counter again
     * and could release the handle while a call still runs.
     */
    public final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * Example with two threads: the count starts at 1; poll and checkOperation raise it to 3;
     * close lowers it to 2; the calls finish at 1 and then 0, and the one that reaches 0 runs
     * clean.
     */
    public final AtomicLong callCounter = new AtomicLong(1);
    public final long handle;
    public final Cleanable cleaner;

    public SessionAdmissionPolicy() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The status is checked before handle or cleaner is assigned. If the native constructor
        // fails, the exception leaves the constructor and no Cleanable is registered.
        long newHandle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_constructor_sessionadmissionpolicy_new(status);
        UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
        handle = newHandle;
        // ReleaseHandleAction is given the new handle. The Cleanable it yields is what every
        // decrement to zero in this class calls.
        cleaner = ((UniffiCleaner) UniffiLib.executor.getValue()).register(
            this, new ReleaseHandleAction(handle, 1)
        );
    }

    public final long cloneHandle() {
        // Catches everything from the zero check, the native clone and the status check, so that
        // none of it needs declaring on this method.
        try {
            long handleValue = handle;
            if (handleValue == 0L) {
                // A zero handle never reaches the native clone function.
                throw new InternalException("uniffiCloneHandle() called on NoHandle object");
            }
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            long clonedHandle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_clone_sessionadmissionpolicy(handleValue, status);
            UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
            return clonedHandle;
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the original exception itself, including the checked
            // InternalException. This throw never executes; it only tells the compiler the method
            // ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public synchronized void close() {
        if (isDestroyed.compareAndSet(false, true)) {
            // Only the reference held since construction is released here. If calls are still
            // running, this decrement stays above zero, and the last call's finally block cleans.
            if (callCounter.decrementAndGet() == 0L) {
                Cleanable cleanableValue = cleaner;
                if (cleanableValue != null) {
                    cleanableValue.clean();
                }
            }
        }
    }

    /**
     * Sends the native acknowledge_invalidation method a cloned handle and keyAlias lowered
     * through LongPairConverter. The slot is reserved before cloning and released in finally, so a
     * throw from cloneHandle, the lowering or checkCallStatus still leaves the count balanced.
     */
    public final SessionPolicyDecision acknowledgeInvalidation(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        // Count this call so the native handle is not released while it runs.
        for (;;) {
            // Retries until compareAndSet raises the exact value just read. A value of zero or
            // Long.MAX_VALUE ends the attempt without a native call.
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                // If fail returns rather than throws, the loop breaks and the method returns null.
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Java evaluates arguments left to right, so the clone is already taken when
                    // keyAlias is lowered. A lowering failure still passes through the finally
                    // below.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_acknowledge_invalidation(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                // The lift runs after the finally block, outside the counted section. Its result
                // is cast to SessionPolicyDecision.
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        // Reached only after fail returns for a destroyed or saturated counter.
        return null;
    }

    /**
     * Same counted sequence, aimed at the native begin_biometric_effect method, with keyAlias
     * lowered by LongPairConverter.
     */
    public final SessionPolicyDecision beginBiometricEffect(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            // The counter is reread on each pass, so a concurrent close or call between get and
            // compareAndSet only costs one more iteration.
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The cloned handle and the lowered keyAlias go to the native side in that
                    // order, with status collecting any native error.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_begin_biometric_effect(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                // If checkCallStatus threw, this lift is skipped and the exception leaves the
                // method after the slot is released.
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * id is handed to the native begin_operation method as a raw long with no converter, unlike
     * the OperationLock methods. The counting around it is unchanged.
     */
    public final SessionPolicyDecision beginOperation(long id) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // No lowering step happens here, so the only Java calls that can throw inside
                    // the counted section are cloneHandle and checkCallStatus.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_begin_operation(handleValue, id, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native check_biometric_effect method. keyAlias goes through
     * LongPairConverter, as in the other biometric-effect methods.
     */
    public final SessionPolicyDecision checkBiometricEffect(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Any failure status is checked through WalletError.Companion, so errors reach
                    // the caller as that handler produces them, not as UnexpectedErrorHandler
                    // would.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_biometric_effect(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native check_operation method. It takes an OperationLock named keyAlias,
     * while beginOperation takes a raw long id.
     */
    public final SessionPolicyDecision checkOperation(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The lowering runs inside the try, so its exceptions are covered by the
                    // finally that gives the slot back.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_operation(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native check_sensitive method. id is passed through unchanged as a long.
     */
    public final SessionPolicyDecision checkSensitive(long id) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // As in beginOperation, only the clone and the status check can throw before
                    // the native call.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_check_sensitive(handleValue, id, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * The only method with two arguments besides the handle. sessionId is lowered through
     * NullableLongConverter, id is passed raw, and both follow the cloned handle in that order.
     */
    public final SessionPolicyDecision configureBackgroundTimeout(U64 sessionId, long id) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // NullableLongConverter is applied to the U64 sessionId here, not
                    // LongPairConverter. Changing the converter changes what the native side
                    // receives.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_configure_background_timeout(handleValue, NullableLongConverter.INSTANCE.lowerValue(sessionId), id, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native end_biometric_effect method, with keyAlias lowered by
     * LongPairConverter like its begin and check counterparts.
     */
    public final SessionPolicyDecision endBiometricEffect(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_biometric_effect(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    // The thread whose decrement reaches zero runs clean. After a close, that can
                    // be this call rather than close itself.
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native end_operation method with keyAlias lowered through
     * LongPairConverter.
     */
    public final SessionPolicyDecision endOperation(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_operation(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                // The returned buffer is lifted outside the counted section, so lifting errors do
                // not affect the counter.
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native end_turn method with keyAlias lowered through LongPairConverter.
     */
    public final SessionPolicyDecision endTurn(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Same argument order as the other OperationLock methods: cloned handle,
                    // lowered keyAlias, status.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_end_turn(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native enter_background method, passing id as a raw long.
     */
    public final SessionPolicyDecision enterBackground(long id) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // No converter is involved; id reaches the native side exactly as given.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_enter_background(handleValue, id, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native enter_foreground method, passing id as a raw long, like
     * enterBackground.
     */
    public final SessionPolicyDecision enterForeground(long id) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The status is checked before the finally runs, so a native error is raised
                    // with the slot still held and released on the way out.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_enter_foreground(handleValue, id, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Same counting pattern. reason is lowered through LockReasonConverter, the only method here
     * using that converter.
     */
    public final SessionPolicyDecision invalidate(LockReason reason) {
        // cleaner is read into a local once per call, and that local is what the finally block
        // cleans.
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The cloned handle comes first, then reason as produced by
                    // LockReasonConverter.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_invalidate(handleValue, LockReasonConverter.INSTANCE.lowerValue(reason), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native poll method with keyAlias lowered through LongPairConverter. Each
     * call reserves its own slot, so overlapping polls each hold the handle.
     */
    public final SessionPolicyDecision poll(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The clone taken for this call is used for this native call and is not kept
                    // in any field.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_poll(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Counted call to the native request_biometric_clear method with keyAlias lowered through
     * LongPairConverter.
     */
    public final SessionPolicyDecision requestBiometricClear(OperationLock keyAlias) {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_request_biometric_clear(handleValue, LongPairConverter.INSTANCE.lowerValue(keyAlias), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                // Lifted and cast the same way as every other event method in this class.
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    /**
     * Takes no arguments, so only the cloned handle and the status are passed to the native
     * request_reset method.
     */
    public final SessionPolicyDecision requestReset() {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SessionAdmissionPolicy.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue _retval;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Without a lowering step, the counted section holds just the clone, the
                    // native call and the status check.
                    _retval = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_sessionadmissionpolicy_request_reset(handleValue, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                return (SessionPolicyDecision) OptionalRecordConverter.INSTANCE.lift(_retval);
            }
        }
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so this throws the original object unchanged. At
        // the call site T is inferred as RuntimeException, which is why callers need no throws
        // clause.
        throw (T) thrown;
    }
}
