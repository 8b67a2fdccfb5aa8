/*
 * Wraps a native wallet draft handle behind a reference count, so the handle is released only
 * after close and after every call in flight has finished. refCount starts at 1 for the owner.
 * Each method takes one more reference with a compare-and-set loop, clones the handle for its
 * native call, checks the status and drops its reference. Whichever drop reaches zero runs the
 * cleaner registered in the constructor. close drops the owner's reference once, guarded by
 * destroyed.
 */
package expo.modules.d9walletcore.generated;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CleanerProvider;
import unnamed.CleanupHandle;
import unnamed.CoroutineGuard;
import unnamed.HandleReleaseTask;
import unnamed.InternalException;

public final class WalletDraft implements AutoCloseable {
    /**
     * Set by the first close, so the owner's reference is dropped only once.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Holds one reference for the owner plus one for each call in progress. Zero means the handle
     * has been passed to the cleaner.
     */
    public final AtomicLong refCount = new AtomicLong(1);
    public final long handle;
    public final CleanupHandle cleaner;

    public WalletDraft(long handle) {
        this.handle = handle;
        UniffiLib lib2 = UniffiLib.INSTANCE;
        // Registers a release task for this handle with the cleaner provider taken from
        // UniffiLib.executor.
        this.cleaner = ((CleanerProvider) UniffiLib.executor.getValue()).register(this, new HandleReleaseTask(handle, 2));
    }

    /**
     * Lowers challenge through IntListConverter and answers through StringListConverter, calls the
     * native check and returns whether the result byte is nonzero. Declared errors are thrown as
     * WalletError.
     */
    public final boolean verifyBackupAnswers(ArrayList challenge, List answers) {
        CleanupHandle cleanerRef;
        boolean _result;
        long count;
        // Take a reference for the duration of the native call.
        do {
            count = this.refCount.get();
            // Zero means close ran and the last call finished, so the handle is gone.
            // CoroutineGuard.fail reports this, and false is returned if control comes back.
            if (count == 0) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" object has already been destroyed"));
                return false;
            }
            // Keeps the increment from wrapping the count to a negative value.
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" call counter would overflow"));
                return false;
            }
        } while (!refCount.compareAndSet(count, 1 + count));
        try {
            // Each native call gets its own clone of the handle, not the stored one.
            long handle = cloneHandle();
            CallErrorHandler callErrorHandler = WalletError.Companion;
            UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            RustBuffer.ByValue lowerValue = IntListConverter.INSTANCE.lowerValue(challenge);
            RustBuffer.ByValue lowerValue2 = StringListConverter.INSTANCE.lowerValue(answers);
            byte it = lib.uniffi_d9_wallet_core_fn_method_walletdraft_verify_backup_answers(handle, lowerValue, lowerValue2, uniffi_out_err);
            UniffiHelpers.checkCallStatus(callErrorHandler, uniffi_out_err);
            _result = it != 0;
        } finally {
            // The reference is dropped even when the call throws. If close already ran, this call
            // is the last holder and runs the cleaner.
            if (refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
                cleanerRef.clean();
            }
        }
        return _result;
    }

    /**
     * Uses the same reference and status steps as verifyBackupAnswers, and returns the native flag
     * byte as a boolean.
     */
    public final boolean isBackupChallengeVerified() {
        CleanupHandle cleanerRef;
        boolean _result;
        long count;
        do {
            count = this.refCount.get();
            if (count == 0) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" object has already been destroyed"));
                return false;
            }
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" call counter would overflow"));
                return false;
            }
        } while (!refCount.compareAndSet(count, 1 + count));
        try {
            long handle = cloneHandle();
            CallErrorHandler callErrorHandler = WalletError.Companion;
            UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            byte uniffi_d9_wallet_core_fn_method_walletdraft_backup_challenge_verified = lib.uniffi_d9_wallet_core_fn_method_walletdraft_backup_challenge_verified(handle, uniffi_out_err);
            UniffiHelpers.checkCallStatus(callErrorHandler, uniffi_out_err);
            _result = uniffi_d9_wallet_core_fn_method_walletdraft_backup_challenge_verified != 0;
        } finally {
            if (refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
                cleanerRef.clean();
            }
        }
        return _result;
    }

    /**
     * On success, wraps the returned handle in a new SecretPresentation. If the guard fails, it
     * returns null instead.
     */
    public final SecretPresentation createRecoveryPresentation() {
        CleanupHandle cleanerRef;
        long uniffiCloneHandle;
        long count;
        do {
            count = this.refCount.get();
            if (count == 0) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" call counter would overflow"));
                return null;
            }
        } while (!refCount.compareAndSet(count, 1 + count));
        try {
            long handle = cloneHandle();
            CallErrorHandler callErrorHandler = WalletError.Companion;
            UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            // The new handle is kept past the finally block, so this draft's reference is dropped
            // before SecretPresentation is built.
            uniffiCloneHandle = lib.uniffi_d9_wallet_core_fn_method_walletdraft_create_recovery_presentation(handle, uniffi_out_err);
            UniffiHelpers.checkCallStatus(callErrorHandler, uniffi_out_err);
        } finally {
            if (refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
                cleanerRef.clean();
            }
        }
        return new SecretPresentation(uniffiCloneHandle);
    }

    /**
     * Calls the native close_handle method with a cloned handle, and errors go through
     * UnexpectedErrorHandler. refCount and destroyed end where they started, so this does not
     * release the Java-side handle.
     */
    public final void closeHandle() {
        CleanupHandle cleanerRef;
        long count;
        do {
            count = this.refCount.get();
            if (count == 0) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" object has already been destroyed"));
                return;
            }
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" call counter would overflow"));
                return;
            }
        } while (!refCount.compareAndSet(count, 1 + count));
        try {
            long handle = cloneHandle();
            CallErrorHandler callErrorHandler = UnexpectedErrorHandler.INSTANCE;
            UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            lib.uniffi_d9_wallet_core_fn_method_walletdraft_close_handle(handle, uniffi_out_err);
            UniffiHelpers.checkCallStatus(callErrorHandler, uniffi_out_err);
        } finally {
            if (refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
                cleanerRef.clean();
            }
        }
    }

    /**
     * Asks the native side for its closed flag; a nonzero byte means true.
     */
    public final boolean isClosed() {
        CleanupHandle cleanerRef;
        boolean _result;
        long count;
        do {
            count = this.refCount.get();
            if (count == 0) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" object has already been destroyed"));
                return false;
            }
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletDraft.class.getSimpleName().concat(" call counter would overflow"));
                return false;
            }
        } while (!refCount.compareAndSet(count, 1 + count));
        try {
            long handle = cloneHandle();
            CallErrorHandler callErrorHandler = UnexpectedErrorHandler.INSTANCE;
            UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
            UniffiLib lib = UniffiLib.INSTANCE;
            byte it = lib.uniffi_d9_wallet_core_fn_method_walletdraft_closed(handle, uniffi_out_err);
            UniffiHelpers.checkCallStatus(callErrorHandler, uniffi_out_err);
            _result = it != 0;
        } finally {
            if (refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
                cleanerRef.clean();
            }
        }
        return _result;
    }

    @Override
    public synchronized void close() {
        CleanupHandle cleanerRef;
        // A second close does nothing. Cleanup runs here only when no call holds a reference;
        // otherwise the last call's finally block runs it.
        if (this.destroyed.compareAndSet(false, true) && this.refCount.decrementAndGet() == 0 && (cleanerRef = this.cleaner) != null) {
            cleanerRef.clean();
        }
    }

    public final long cloneHandle() {
        // A handle of zero marks an object with no native handle, which cannot be cloned.
        if (this.handle == 0) {
            throw new InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        UniffiRustCallStatus uniffi_out_err = new UniffiRustCallStatus();
        // Errors from the clone call go through UnexpectedErrorHandler, so a failure becomes an
        // InternalException.
        long it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_clone_walletdraft(this.handle, uniffi_out_err);
        UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, uniffi_out_err);
        return it;
    }
}
