/*
 * Holds a native secret object by a long handle and offers two native calls: reveal, which returns
 * the secret as a UTF-8 string, and destroy, which calls the native close_handle method. Each call
 * first reserves a slot in callCounter, works on a fresh handle from cloneHandle, checks the call
 * status and then gives the slot back. close gives up the reference the object holds from
 * construction. Whichever path brings the counter to zero runs the registered Cleanable, so
 * release waits for the last running call. The constructor makes no native call; it takes the
 * handle it is given.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.Cleanable;
import unnamed.CoroutineGuard;
import unnamed.InternalException;
import unnamed.ReleaseHandleAction;
import unnamed.UniffiCleaner;

public final class SecretPresentation implements AutoCloseable {

    /**
     * Only the first close can flip this flag, so a repeated close cannot lower the counter a
     * second time.
     */
    public final AtomicBoolean isDestroyed = new AtomicBoolean(false);
    /**
     * Starts at 1 for the object's own reference. Example: reveal raises 1 to 2, a close during it
     * lowers 2 to 1, and reveal's finally lowers 1 to 0 and runs clean.
     */
    public final AtomicLong callCounter = new AtomicLong(1);
    public final long handle;
    public final Cleanable cleaner;

    public SecretPresentation(long handle) {
        // Makes sure the native library is loaded.
        UniffiLib library = UniffiLib.INSTANCE;
        this.handle = handle;
        // The returned Cleanable is the only release path used here; close, destroy and reveal
        // each call clean on it once their decrement reaches zero.
        cleaner = ((UniffiCleaner) UniffiLib.executor.getValue()).register(
            this, new ReleaseHandleAction(handle, 0)
        );
    }

    public final long cloneHandle() throws InternalException {
        long handleValue = handle;
        // A zero handle is rejected before any native call is made.
        if (handleValue == 0L) {
            throw new InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // Callers pass this clone to the native method, not handle itself, and checkCallStatus
        // turns a failed status into an exception before the clone is returned.
        long clonedHandle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_clone_secretpresentation(handleValue, status);
        UniffiHelpers.checkCallStatus(UnexpectedErrorHandler.INSTANCE, status);
        return clonedHandle;
    }

    @Override
    public synchronized void close() {
        if (isDestroyed.compareAndSet(false, true)) {
            if (callCounter.decrementAndGet() == 0L) {
                Cleanable cleanableValue = cleaner;
                if (cleanableValue != null) {
                    cleanableValue.clean();
                }
            }
        }
    }

    public final void destroy() throws InternalException {
        Cleanable cleanableValue = cleaner;
        // Count this call so the native handle is not released while it runs.
        for (;;) {
            // Reads, checks and then tries compareAndSet; if another thread changed the counter in
            // between, the loop retries. Zero means the handle is already released, and
            // Long.MAX_VALUE stops the increment from overflowing.
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                // If fail returns instead of throwing, destroy returns without any native call and
                // without touching the counter.
                CoroutineGuard.fail(SecretPresentation.class.getSimpleName() + " object has already been destroyed");
                return;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SecretPresentation.class.getSimpleName() + " call counter would overflow");
                return;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                break;
            }
        }
        try {
            // destroy neither sets isDestroyed nor drops the starting count, so close is still
            // needed before the Cleanable can run.
            long handleValue = cloneHandle();
            UnexpectedErrorHandler errorHandler = UnexpectedErrorHandler.INSTANCE;
            UniffiRustCallStatus status = new UniffiRustCallStatus();
            UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_secretpresentation_close_handle(handleValue, status);
            UniffiHelpers.checkCallStatus(errorHandler, status);
        } finally {
            // Decrementing in finally keeps the count balanced even when cloneHandle or the native
            // call throws.
            if (callCounter.decrementAndGet() == 0L && cleanableValue != null) {
                cleanableValue.clean();
            }
        }
    }

    public final String reveal() throws InternalException {
        Cleanable cleanableValue = cleaner;
        for (;;) {
            long counterValue = callCounter.get();
            if (counterValue == 0L) {
                CoroutineGuard.fail(SecretPresentation.class.getSimpleName() + " object has already been destroyed");
                break;
            }
            if (counterValue == Long.MAX_VALUE) {
                CoroutineGuard.fail(SecretPresentation.class.getSimpleName() + " call counter would overflow");
                break;
            }
            if (callCounter.compareAndSet(counterValue, counterValue + 1L)) {
                RustBuffer.ByValue result;
                try {
                    long handleValue = cloneHandle();
                    WalletErrorHandler errorHandler = WalletError.Companion;
                    UniffiRustCallStatus status = new UniffiRustCallStatus();
                    // Errors here are checked through WalletError.Companion, while cloneHandle
                    // uses UnexpectedErrorHandler.
                    result = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_method_secretpresentation_reveal(handleValue, status);
                    UniffiHelpers.checkCallStatus(errorHandler, status);
                } finally {
                    if (callCounter.decrementAndGet() == 0L) {
                        if (cleanableValue != null) {
                            cleanableValue.clean();
                        }
                    }
                }
                // If checkCallStatus threw, this block is never reached. The buffer is read only
                // after the counter slot is given back.
                try {
                    // len is narrowed to int, and the array is sized from it before the bytes are
                    // copied out.
                    byte[] bytesValue = new byte[(int)result.len];
                    {
                        ByteBuffer byteBuffer = result.asByteBuffer();
                        Objects.requireNonNull(byteBuffer);
                        byteBuffer.get(bytesValue);
                    }
                    return new String(bytesValue, StandardCharsets.UTF_8);
                } finally {
                    // Runs whether copying or UTF-8 decoding succeeds or throws, so the buffer is
                    // freed once on every path through this block.
                    RustBufferHelper.freeRustBuffer(result);
                }
            }
        }
        // Reached only when fail returns at a counter of zero or Long.MAX_VALUE.
        return null;
    }
}
