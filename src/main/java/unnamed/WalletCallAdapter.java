/*
 * Each instance is a Function1 bound to one module and one fixed functionId, and invoke casts its
 * argument to an Object[] and dispatches on that id. Case 0 sets the background timeout directly
 * on the native bridge, and case 1 asks the module for an explicit lock; neither takes an
 * OperationLock. Every other case acquires the module's OperationLock and calls a session or draft
 * handle, mapping any failure through WalletErrorMappers.toWalletError. It then calls
 * completeOperation to end the turn on the bridge, and finally calls releaseLock with null on
 * success or with the thrown error on failure. Checked throwables leave invoke unchanged through
 * rethrowUnchecked.
 */
package unnamed;

import android.os.SystemClock;

import expo.modules.d9walletcore.D9WalletDraft;
import expo.modules.d9walletcore.D9WalletSession;
import expo.modules.d9walletcore.generated.SecretPresentation;
import expo.modules.d9walletcore.generated.WalletDraft;
import expo.modules.d9walletcore.generated.WalletSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of the wallet module's native functions, selected by {@code functionId}.
 */
public final class WalletCallAdapter implements Function1 {
    /**
     * Selects the case that invoke runs; any value outside 0 to 12 falls to the default case,
     * which destroys a draft handle.
     */
    public final int functionId;
    /**
     * Supplies nativeBridge and is the module passed to the static lock, event and policy helpers.
     */
    public final D9WalletModule module;

    public WalletCallAdapter(D9WalletModule module, int functionId) {
        this.functionId = functionId;
        this.module = module;
    }

    @Override
    public final Object invoke(Object arg) {
        try {
            switch (functionId) {
                case 0: {
                    Object[] args = (Object[]) arg;
                    // A null timeout skips validation and hands a null U64 to the bridge.
                    Double timeout = (Double) args[0];
                    U64 keepAlive;
                    if (timeout == null) {
                        keepAlive = null;
                    } else {
                        // Must be a finite, non-negative whole number no larger than 2^53 - 1
                        if (!(Math.abs(timeout.doubleValue()) <= Double.MAX_VALUE) || timeout < 0.0
                                || timeout.doubleValue() % 1.0 != 0.0 || timeout > 9.007199254740991E15) {
                            // For example, 1500.0 passes and becomes U64 1500, and 1.5 fails the
                            // whole-number test. NaN fails the first test because every comparison
                            // with NaN is false, and infinity fails it because its absolute value
                            // exceeds Double.MAX_VALUE. The null return is reached only if raise
                            // returns normally.
                            ErrorReporter.raise("invalid_input", null);
                            return null;
                        }
                        // The cast is exact here because the value was just checked to be a whole
                        // number between 0 and 2^53 - 1.
                        keepAlive = new U64((long) timeout.doubleValue());
                    }
                    SessionPolicyDecision outcome;
                    try {
                        // elapsedRealtime is the milliseconds since boot, which keep counting
                        // during deep sleep.
                        outcome = module.nativeBridge.configureBackgroundTimeout(keepAlive, SystemClock.elapsedRealtime());
                    } catch (Throwable t) {
                        throw WalletErrorMappers.toWalletError(t);
                    }
                    // An invalidation event is dispatched before checkAllowed examines the
                    // outcome, in the same order as completeOperation.
                    SessionInvalidation event = outcome.invalidation;
                    if (event != null) {
                        D9WalletModule.dispatchEvent(module, event, null);
                    }
                    D9WalletModule.checkAllowed(outcome);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Object[] args = (Object[]) arg;
                    String source = (String) args[0];
                    // The source string from args[0] is passed through as given, with no lock or
                    // validation.
                    module.requestLock(LockReason.EXPLICIT_LOCK, source);
                    return Unit.INSTANCE;
                }
                case 2: {
                    Object[] args = (Object[]) arg;
                    // The arguments arrive as session in args[0], value in args[1] and items in
                    // args[2].
                    List items = (List) args[2];
                    String value = (String) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    ArrayList accounts;
                    try {
                        try {
                            Iterable previews = session.getSessionHandle().derivePreview(items, value);
                            // collectionSizeOrDefault presizes the list to the previews' size, or
                            // to 10 when they are not a Collection.
                            accounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(previews, 10));
                            for (NativeAccount account : (Iterable<NativeAccount>) previews) {
                                accounts.add(WalletErrorMappers.toAccountMap(account));
                            }
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        // completeOperation sits inside the outer try, so a failure while ending
                        // the turn also reaches releaseLock with that error.
                        completeOperation(lock);
                    } catch (Throwable t) {
                        // Releasing in the catch and again after the try means the lock is
                        // released once on the failure path and once on the success path, never
                        // both.
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    // Reached only after completeOperation has returned, so success is reported
                    // only for a completed turn.
                    D9WalletModule.releaseLock(module, lock, null);
                    return accounts;
                }
                case 3: {
                    Object[] args = (Object[]) arg;
                    List names = (List) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    Map manifest;
                    try {
                        try {
                            // The result of deleteSecrets is converted to a records map, which
                            // becomes this call's return value.
                            manifest = WalletErrorMappers.walletRecordsMap(session.getSessionHandle().deleteSecrets(names));
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return manifest;
                }
                case 4: {
                    Object[] args = (Object[]) arg;
                    String kindName = (String) args[2];
                    String accountId = (String) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    String secret;
                    try {
                        try {
                            WalletSession handle = session.getSessionHandle();
                            ExportKind kind;
                            // Only these three strings are accepted. Any other kind throws
                            // InvalidInputException, and a null kindName makes the String switch
                            // throw NullPointerException; both go through toWalletError.
                            switch (kindName) {
                                case "expandedSecret":
                                    kind = ExportKind.EXPANDED_SECRET;
                                    break;
                                case "miniSecret":
                                    kind = ExportKind.MINI_SECRET;
                                    break;
                                case "mnemonic":
                                    kind = ExportKind.MNEMONIC;
                                    break;
                                default:
                                    throw new InvalidInputException("invalid_input", null);
                            }
                            SecretPresentation presentation = handle.createExportPresentation(accountId, kind);
                            try {
                                // The revealed string is kept before cleanup runs; destroy runs
                                // whether or not reveal succeeds, and close runs even if destroy
                                // throws.
                                secret = presentation.reveal();
                            } finally {
                                try {
                                    presentation.destroy();
                                } finally {
                                    presentation.close();
                                }
                            }
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return secret;
                }
                case 5: {
                    Object[] args = (Object[]) arg;
                    byte[] payload = (byte[]) args[2];
                    String accountId = (String) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    // Payloads above 256 KiB are rejected
                    if (payload.length <= 262144) {
                        // The lock is taken only after the size check, so an oversized payload
                        // never acquires or releases it.
                        OperationLock lock = D9WalletModule.acquireLock(module);
                        byte[] signature;
                        try {
                            try {
                                signature = session.getSessionHandle().sign(accountId, payload);
                            } catch (Throwable t) {
                                throw WalletErrorMappers.toWalletError(t);
                            }
                            completeOperation(lock);
                        } catch (Throwable t) {
                            D9WalletModule.releaseLock(module, lock, t);
                            throw t;
                        }
                        D9WalletModule.releaseLock(module, lock, null);
                        return signature;
                    }
                    // 262144 is 256 × 1024, so a payload of exactly 262144 bytes is signed and one
                    // of 262145 bytes ends here.
                    ErrorReporter.raise("invalid_input", null);
                    return null;
                }
                case 6: {
                    Object[] args = (Object[]) arg;
                    String newValue = (String) args[2];
                    String currentValue = (String) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    try {
                        try {
                            // The current value comes from args[1] and the new value from args[2],
                            // so these two must not be swapped.
                            session.getSessionHandle().changePassword(currentValue, newValue);
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    // By this point changePassword and completeOperation have both returned, so
                    // this is the only case whose success-path release is guarded.
                    try {
                        D9WalletModule.releaseLock(module, lock, null);
                    } catch (Throwable ignored) {
                        // A failed release does not fail this call
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    Object[] args = (Object[]) arg;
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    Map manifest;
                    try {
                        try {
                            // This reads the session's manifest and returns it as a records map
                            // without changing anything.
                            manifest = WalletErrorMappers.walletRecordsMap(session.getSessionHandle().manifest());
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return manifest;
                }
                case 8: {
                    Object[] args = (Object[]) arg;
                    D9WalletDraft draft = (D9WalletDraft) args[1];
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    Map result;
                    try {
                        boolean sameSession;
                        // ownerSession is read while holding the draft's monitor, and the
                        // comparison is by identity, not equals.
                        synchronized (draft) {
                            sameSession = draft.ownerSession == session;
                        }
                        // The draft must belong to the session that commits it
                        if (!sameSession) {
                            // This throw is outside the inner try, so stale_session is not passed
                            // through toWalletError, though it still reaches releaseLock.
                            throw new InvalidInputException("stale_session", null);
                        }
                        try {
                            Pair[] pairs = new Pair[2];
                            CommitResult committed = session.getSessionHandle().commitDraft(draft.getDraftHandle());
                            Map accountMap = WalletErrorMappers.toAccountMap(committed.account);
                            pairs[0] = new Pair<>("account", accountMap);
                            Map walletRecordsMap = WalletErrorMappers.walletRecordsMap(committed.manifest);
                            pairs[1] = new Pair<>("manifest", walletRecordsMap);
                            // The result is a two-key map, with the committed account under
                            // "account" and the updated records under "manifest".
                            result = MapsKt.mapOf(pairs);
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return result;
                }
                case 9: {
                    Object[] args = (Object[]) arg;
                    D9WalletSession session = (D9WalletSession) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    try {
                        try {
                            // The session handle is destroyed under the lock, with the turn ended
                            // through completeOperation like any other call.
                            session.destroyHandle();
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return Unit.INSTANCE;
                }
                case 10: {
                    Object[] args = (Object[]) arg;
                    D9WalletDraft draft = (D9WalletDraft) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    boolean verified;
                    try {
                        try {
                            verified = draft.getDraftHandle().isBackupChallengeVerified();
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    // The primitive boolean is boxed to a Boolean for the Object return.
                    return verified;
                }
                case 11: {
                    Object[] args = (Object[]) arg;
                    List answers = (List) args[2];
                    List indices = (List) args[1];
                    D9WalletDraft draft = (D9WalletDraft) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    boolean verified;
                    try {
                        try {
                            // Indices and answers must be the same nonzero length; for example [2,
                            // 5] with two answers passes, while [2] with two answers, or two empty
                            // lists, is rejected.
                            if (indices.size() != answers.size() || indices.isEmpty()) {
                                throw new InvalidInputException("invalid_input", null);
                            }
                            WalletDraft draftHandle = draft.getDraftHandle();
                            ArrayList challenge = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
                            Iterator iterator = indices.iterator();
                            while (iterator.hasNext()) {
                                // Each index is read as any Number and truncated by intValue, so
                                // 3.0 becomes 3 before it is wrapped in a UIntValue.
                                int index = ((Number) iterator.next()).intValue();
                                challenge.add(new UIntValue(index));
                            }
                            verified = draftHandle.verifyBackupAnswers(challenge, answers);
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return verified;
                }
                case 12: {
                    Object[] args = (Object[]) arg;
                    D9WalletDraft draft = (D9WalletDraft) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    String phrase;
                    try {
                        try {
                            // The recovery presentation follows the same reveal, destroy and close
                            // sequence as the export presentation.
                            SecretPresentation presentation = draft.getDraftHandle().createRecoveryPresentation();
                            try {
                                phrase = presentation.reveal();
                            } finally {
                                // As in case 4, close runs even when destroy throws.
                                try {
                                    presentation.destroy();
                                } finally {
                                    presentation.close();
                                }
                            }
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return phrase;
                }
                // Every functionId not matched above, including negative ones, destroys the draft
                // handle in args[0].
                default: {
                    Object[] args = (Object[]) arg;
                    D9WalletDraft draft = (D9WalletDraft) args[0];
                    OperationLock lock = D9WalletModule.acquireLock(module);
                    try {
                        try {
                            draft.destroyHandle();
                        } catch (Throwable t) {
                            throw WalletErrorMappers.toWalletError(t);
                        }
                        completeOperation(lock);
                    } catch (Throwable t) {
                        D9WalletModule.releaseLock(module, lock, t);
                        throw t;
                    }
                    D9WalletModule.releaseLock(module, lock, null);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable undeclared) {
            // invoke cannot declare checked exceptions as a Function1, so they are rethrown here
            // unchanged instead of being wrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    /** Finishes the locked operation on the native bridge and applies its outcome. */
    private void completeOperation(OperationLock lock) throws Throwable {
        // endTurn receives the same lock the case acquired, and its failure is mapped just like
        // the handle calls.
        SessionPolicyDecision outcome;
        try {
            outcome = module.nativeBridge.endTurn(lock);
        } catch (Throwable t) {
            throw WalletErrorMappers.toWalletError(t);
        }
        SessionInvalidation event = outcome.invalidation;
        // As in case 0, a pending invalidation is dispatched before checkAllowed sees the outcome.
        if (event != null) {
            D9WalletModule.dispatchEvent(module, event, null);
        }
        D9WalletModule.checkAllowed(outcome);
    }

    /**
     * T is inferred as RuntimeException at the call site, and the erased cast lets any Throwable
     * be thrown without a throws clause. The RuntimeException return type lets callers write
     * throw, but the method never actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
