/*
 * Wraps a native wallet session handle and forwards each method to a native function, guarding the
 * handle's lifetime with a call count. callCounter starts at 1 for the owner. Every call raises it
 * with a compare-and-set loop, passes a fresh clone from uniffiCloneHandle to the native function,
 * checks the returned status, and lowers the count again in a finally block. close drops the
 * owner's 1 exactly once, and whichever decrement reaches zero runs the registered cleaner.
 * Strings and lists are lowered to buffers before each call, and buffer results are lifted by the
 * matching converters afterwards.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.CleanupHandle;
import unnamed.CommitResult;
import unnamed.CoroutineGuard;
import unnamed.ExportKind;
import unnamed.HandleCleanupAction;
import unnamed.HandleStateException;
import unnamed.ImportKind;
import unnamed.ResourceCleaner;
import unnamed.WalletManifest;

public final class WalletSession implements AutoCloseable {
    /**
     * Native handle of the session. 0 means no handle and makes uniffiCloneHandle throw. Native
     * calls receive a clone of this value, never the value itself.
     */
    public final long handle;
    /**
     * Obtained from the shared cleaner in the constructor. clean is invoked by whichever path
     * brings callCounter to 0.
     */
    public final CleanupHandle cleaner;
    /**
     * Set by the first close, so later close calls cannot drop the owner's count a second time.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    // Starts at 1 for the owning reference; the cleaner runs once it drops to 0.
    public final AtomicLong callCounter = new AtomicLong(1);

    /**
     * Stores handle as given without cloning it. A 0 handle is accepted here, but each later call
     * then fails in uniffiCloneHandle.
     */
    public WalletSession(long handle) {
        this.handle = handle;
        UniffiLib lib = UniffiLib.INSTANCE;
        // Registers this object together with a cleanup action bound to handle; the returned
        // CleanupHandle is what close and the call paths invoke.
        this.cleaner = ((ResourceCleaner) UniffiLib.executor.getValue())
            .register(this, new HandleCleanupAction(handle, 3));
    }

    @Override
    public final synchronized void close() {
        // Only the close that flips destroyed decrements the count. With no call in flight the
        // count goes from 1 to 0 and cleanup runs here. With one call running it goes from 2 to 1,
        // and that call's finally block reaches 0 and cleans instead.
        if (this.destroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0) {
            CleanupHandle cleaner = this.cleaner;
            if (cleaner != null) {
                cleaner.clean();
            }
        }
    }

    /**
     * Lowers both strings to UTF-8 buffers and wraps the returned native handle in a new
     * WalletDraft.
     */
    public final WalletDraft createDerivedDraft(String accountReference, String derivationPath) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        // The loop retries when another thread changes the count between get and compareAndSet;
        // only a successful increment lets the call proceed.
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            // A count of 0 means the owner reference is gone and cleanup has run, so the handle
            // must not be used. The return here is reached only if fail returns.
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            // Refusing at Long.MAX_VALUE keeps the increment from wrapping to a negative count.
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    // Cloning and lowering both happen inside the try, so a failing clone or a
                    // CharacterCodingException from lowerString still releases the count in
                    // finally.
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    long it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_create_derived_draft(clonedHandle, StringConverter.lowerString(accountReference), StringConverter.lowerString(derivationPath), status);
                    // The native call fills status, which is checked with WalletError.Companion as
                    // the handler before the returned handle is wrapped.
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return new WalletDraft(it);
                } finally {
                    // If close ran while this call was in flight, this decrement is the one that
                    // reaches 0, so this thread runs the cleanup.
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Asks the native library for a second handle to the same session and checks the status with
     * UnexpectedErrorHandler. Any throwable, checked or not, is rethrown unchanged through
     * sneakyThrow.
     */
    public final long uniffiCloneHandle() {
        try {
            long handle = this.handle;
            // Checked before any native call. A 0 handle throws HandleStateException, which the
            // catch below rethrows as is.
            if (handle == 0) {
                throw new HandleStateException("uniffiCloneHandle() called on NoHandle object");
            }
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            long clonedHandle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_clone_walletsession(handle, status);
            UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
            return clonedHandle;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lowers both passphrases as UTF-8 and returns nothing; the outcome shows only through the
     * status check with WalletError.Companion.
     */
    public final void changePassword(String oldPassphrase, String newPassphrase) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_change_password(clonedHandle, StringConverter.lowerString(oldPassphrase), StringConverter.lowerString(newPassphrase), status);
                    UniffiHelpers.checkCallStatus(WalletError.Companion, status);
                    return;
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Shuts the native session through its own native function and checks the status with
     * UnexpectedErrorHandler. callCounter and destroyed are left unchanged, so close is still
     * needed to release the handle afterwards.
     */
    public final void closeHandle() {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    UnexpectedErrorHandler errorHandler = UnexpectedErrorHandler.INSTANCE;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_close_handle(clonedHandle, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return;
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes a clone of the draft's handle, from draft.cloneHandle, alongside this session's
     * clone. The buffer result is lifted by CommitResultConverter into the account and the updated
     * manifest.
     */
    public final CommitResult commitDraft(WalletDraft draft) {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    RustBuffer.ByValue it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_commit_draft(clonedHandle, draft.cloneHandle(), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    // The cast matches CommitResultConverter.lift, which itself casts its result
                    // to CommitResult.
                    return (CommitResult) CommitResultConverter.INSTANCE.lift(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Encodes secret inline and lowers label through ImportKindConverter before calling the native
     * function.
     */
    public final WalletDraft createImportDraft(String secret, ImportKind label) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    // These steps match lowerString: malformed input throws
                    // CharacterCodingException, and the buffer holds exactly the encoded bytes.
                    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encoded = encoder.encode(CharBuffer.wrap(secret));
                    long limit = encoded.limit();
                    RustBuffer.ByValue loweredSecret = RustBufferHelper.allocRustBuffer(limit);
                    ByteBuffer buffer = loweredSecret.asByteBuffer();
                    buffer.put(encoded);
                    long it = lib.uniffi_d9_wallet_core_fn_method_walletsession_create_import_draft(clonedHandle, loweredSecret, ImportKindConverter.INSTANCE.lowerValue(label), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return new WalletDraft(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * wordCount is passed through as a byte with no range check on this side, so any rejection
     * comes back through the status check.
     */
    public final WalletDraft createMnemonicDraft(byte wordCount) {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    long it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_create_mnemonic_draft(clonedHandle, wordCount, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return new WalletDraft(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * ids is lowered through StringListConverter, and the returned buffer is lifted by
     * ListRecordConverter into the resulting WalletManifest.
     */
    public final WalletManifest deleteSecrets(List ids) {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    RustBuffer.ByValue it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_delete_secrets(clonedHandle, StringListConverter.INSTANCE.lowerValue(ids), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return (WalletManifest) ListRecordConverter.INSTANCE.lift(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Encodes derivationPath inline, lowers backupIndices through StringListConverter, and lifts
     * the result with AccountListConverter.
     */
    public final List derivePreview(List backupIndices, String derivationPath) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encoded = encoder.encode(CharBuffer.wrap(derivationPath));
                    long limit = encoded.limit();
                    RustBuffer.ByValue loweredPath = RustBufferHelper.allocRustBuffer(limit);
                    ByteBuffer buffer = loweredPath.asByteBuffer();
                    buffer.put(encoded);
                    // The native function takes the path before the index list, which is the
                    // reverse of this method's parameter order.
                    RustBuffer.ByValue it = lib.uniffi_d9_wallet_core_fn_method_walletsession_derive_preview(clonedHandle, loweredPath, StringListConverter.INSTANCE.lowerValue(backupIndices), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return (List) AccountListConverter.INSTANCE.lift(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * secretId is encoded inline. exportKind crosses as its 1-based ordinal via ExportKindConverter.
     */
    public final SecretPresentation createExportPresentation(String secretId, ExportKind exportKind) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encoded = encoder.encode(CharBuffer.wrap(secretId));
                    long limit = encoded.limit();
                    RustBuffer.ByValue loweredSecretId = RustBufferHelper.allocRustBuffer(limit);
                    ByteBuffer buffer = loweredSecretId.asByteBuffer();
                    buffer.put(encoded);
                    // The returned native handle is wrapped in a new SecretPresentation.
                    long it = lib.uniffi_d9_wallet_core_fn_method_walletsession_create_export_presentation(clonedHandle, loweredSecretId, ExportKindConverter.INSTANCE.lowerValue(exportKind), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return new SecretPresentation(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Passes nothing but the cloned handle and lifts the returned buffer with ListRecordConverter.
     */
    public final WalletManifest manifest() {
        CleanupHandle cleaner = this.cleaner;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    RustBuffer.ByValue it = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_manifest(clonedHandle, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return (WalletManifest) ListRecordConverter.INSTANCE.lift(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * message goes through ByteArrayConverter in both directions: it is lowered for the call, and
     * the returned buffer is lifted back to a byte array.
     */
    public final byte[] sign(String locatorId, byte[] message) throws CharacterCodingException {
        CleanupHandle cleaner = this.cleaner;
        // Fetched once before the loop. The guard's strings are named message2 and message3
        // because message is a parameter here.
        ByteArrayConverter converter = ByteArrayConverter.INSTANCE;
        while (true) {
            AtomicLong callCounter = this.callCounter;
            long count = callCounter.get();
            if (count == 0) {
                String message2 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message2.concat(" object has already been destroyed"));
                return null;
            }
            if (count == Long.MAX_VALUE) {
                String message3 = WalletSession.class.getSimpleName();
                CoroutineGuard.fail(message3.concat(" call counter would overflow"));
                return null;
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    long clonedHandle = uniffiCloneHandle();
                    ErrorLiftHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    UniffiLib lib = UniffiLib.INSTANCE;
                    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                    encoder.onMalformedInput(CodingErrorAction.REPORT);
                    ByteBuffer encoded = encoder.encode(CharBuffer.wrap(locatorId));
                    long limit = encoded.limit();
                    RustBuffer.ByValue loweredLocatorId = RustBufferHelper.allocRustBuffer(limit);
                    ByteBuffer buffer = loweredLocatorId.asByteBuffer();
                    buffer.put(encoded);
                    RustBuffer.ByValue it = lib.uniffi_d9_wallet_core_fn_method_walletsession_sign(clonedHandle, loweredLocatorId, converter.lowerValue(message), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return (byte[]) converter.lift(it);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    /**
     * Runs changePassword's checks (the current password, the new one's strength) without writing.
     */
    public final void validatePasswordChange(String currentPassword, String newPassword) {
        // The lambda may throw CharacterCodingException from lowerString because HandleCall.call
        // declares Exception, and callWithHandle rethrows it undeclared. The lambda returns null
        // because the native function has no result.
        callWithHandle(WalletError.Companion, (handle, status) -> {
            UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_validate_password_change(handle, StringConverter.lowerString(currentPassword), StringConverter.lowerString(newPassword), status);
            return null;
        });
    }

    /**
     * The vault's data key, for the platform's biometric store. The caller wipes the copy.
     */
    public final byte[] exportDekForPlatform() {
        // The buffer is lifted only after callWithHandle has returned, so by then the call count
        // is already released.
        RustBuffer.ByValue it = (RustBuffer.ByValue) callWithHandle(WalletError.Companion, (handle, status) -> UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_export_dek_for_platform(handle, status));
        return (byte[]) ByteArrayConverter.INSTANCE.lift(it);
    }

    /**
     * Whether closeHandle has shut the native session.
     */
    public final boolean isClosed() {
        // The native function returns a byte, which is boxed through the lambda; any nonzero value
        // counts as true.
        return (Byte) callWithHandle(UnexpectedErrorHandler.INSTANCE, (handle, status) -> UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_walletsession_closed(handle, status)) != 0;
    }

    /**
     * Declares Exception so that lambdas can call lowerString, whose CharacterCodingException is
     * checked.
     */
    private interface HandleCall {
        Object call(long handle, UniffiRustCallStatus status) throws Exception;
    }

    /**
     * The guard of the methods above: a call reference around the native call on a cloned handle,
     * then the status check.
     */
    private Object callWithHandle(CallErrorHandler errorHandler, HandleCall call) {
        while (true) {
            // Reads the field directly each pass, so a concurrent change shows up on the retry.
            long count = callCounter.get();
            if (count == 0) {
                CoroutineGuard.fail(WalletSession.class.getSimpleName().concat(" object has already been destroyed"));
            }
            if (count == Long.MAX_VALUE) {
                CoroutineGuard.fail(WalletSession.class.getSimpleName().concat(" call counter would overflow"));
            }
            if (callCounter.compareAndSet(count, 1 + count)) {
                try {
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // The clone is taken inside the try as the call's first argument, so a failed
                    // clone still releases the count in finally.
                    Object result = call.call(uniffiCloneHandle(), status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                    return result;
                } catch (Exception thrown) {
                    throw sneakyThrow(thrown);
                } finally {
                    if (callCounter.decrementAndGet() == 0 && cleaner != null) {
                        cleaner.clean();
                    }
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown as is. The RuntimeException
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
