/*
 * Top-level entry points into the native wallet core. Each function lowers its arguments into
 * native buffers, calls the library with a fresh status object, and passes that status to
 * checkCallStatus before using the result. It then lifts the result or wraps the returned handle
 * in a WalletSession. checkCallStatus turns nonzero codes into exceptions, using the given handler
 * for declared errors.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import unnamed.InternalException;
import unnamed.PasswordAssessment;
import unnamed.VaultState;

public abstract class UniffiHelpers {
    /**
     * Lowers input by hand: the string is UTF-8 encoded, rejecting malformed input, and its bytes
     * are copied into a buffer sized to the encoded length. Status code 1 goes to
     * UnexpectedErrorHandler, so any error becomes an InternalException. The result is lifted by
     * FlaggedRecordConverter.
     */
    public static final PasswordAssessment assessPassword(String input) throws CharacterCodingException {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.INSTANCE;
        Charset charset = StandardCharsets.UTF_8;
        CharsetEncoder newEncoder = charset.newEncoder();
        newEncoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = newEncoder.encode(CharBuffer.wrap(input));
        RustBuffer.ByValue buf = RustBufferHelper.allocRustBuffer(encoded.limit());
        ByteBuffer data = buf.asByteBuffer();
        data.put(encoded);
        RustBuffer.ByValue result = lib.uniffi_d9_wallet_core_fn_func_assess_password(buf, _status);
        checkCallStatus(UnexpectedErrorHandler.INSTANCE, _status);
        return (PasswordAssessment) FlaggedRecordConverter.INSTANCE.lift(result);
    }

    /**
     * Lowers its argument the same way as assessPassword, but declared errors are lifted into
     * WalletError and the result is decoded as a VaultState.
     */
    public static final VaultState getVaultState(String keychainService) throws CharacterCodingException {
        ErrorLiftHandler errorHandler = WalletError.Companion;
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        UniffiLib lib = UniffiLib.INSTANCE;
        Charset charset = StandardCharsets.UTF_8;
        CharsetEncoder newEncoder = charset.newEncoder();
        newEncoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = newEncoder.encode(CharBuffer.wrap(keychainService));
        RustBuffer.ByValue buf = RustBufferHelper.allocRustBuffer(encoded.limit());
        ByteBuffer data = buf.asByteBuffer();
        data.put(encoded);
        RustBuffer.ByValue result = lib.uniffi_d9_wallet_core_fn_func_get_vault_state(buf, _status);
        checkCallStatus(errorHandler, _status);
        return (VaultState) VaultStateConverter.INSTANCE.lift(result);
    }

    /**
     * Creates the vault file at storagePath, its data key sealed by password, and opens it.
     */
    public static final WalletSession createVault(String storagePath, String password) throws CharacterCodingException {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        // The handle is wrapped only after the status check passes, so a failed call throws
        // instead of producing a session.
        long handle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_func_create_vault(StringConverter.lowerString(storagePath), StringConverter.lowerString(password), _status);
        checkCallStatus(WalletError.Companion, _status);
        return new WalletSession(handle);
    }

    /**
     * Follows the same call, check and wrap steps as createVault, against the open_vault native
     * function.
     */
    public static final WalletSession openVault(String storagePath, String password) throws CharacterCodingException {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        long handle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_func_open_vault(StringConverter.lowerString(storagePath), StringConverter.lowerString(password), _status);
        checkCallStatus(WalletError.Companion, _status);
        return new WalletSession(handle);
    }

    /**
     * Opens the vault with the data key the platform kept, unless the last password unlock is
     * older than intervalDays.
     */
    public static final WalletSession openVaultWithDek(String storagePath, byte[] dek, byte intervalDays) throws CharacterCodingException {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        // dek is lowered through ByteArrayConverter as a length-prefixed buffer, while
        // intervalDays is passed as a raw byte.
        long handle = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_func_open_vault_with_dek(StringConverter.lowerString(storagePath), ByteArrayConverter.INSTANCE.lowerValue(dek), intervalDays, _status);
        checkCallStatus(WalletError.Companion, _status);
        return new WalletSession(handle);
    }

    public static final boolean isBiometricPasswordRequired(String storagePath, byte intervalDays) throws CharacterCodingException {
        UniffiRustCallStatus _status = new UniffiRustCallStatus();
        byte required = UniffiLib.INSTANCE.uniffi_d9_wallet_core_fn_func_is_biometric_password_required(StringConverter.lowerString(storagePath), intervalDays, _status);
        checkCallStatus(WalletError.Companion, _status);
        // The native result is a byte; any nonzero value means true.
        return required != 0;
    }

    /**
     * Code 0 means success, 1 means a declared error built by errorHandler, and 2 means a native
     * panic. Any other code is reported with its number.
     */
    public static final void checkCallStatus(final CallErrorHandler errorHandler, UniffiRustCallStatus status) {
        switch ((int) status.code) {
            case 0:
                return;
            case 1:
                // The handler builds the exception, and it is thrown here without being declared.
                throw sneakyThrow((Throwable) errorHandler.handleError(status.error_buf));
            case 2:
                if (status.error_buf.len > 0) {
                    // The panic message is sent back as UTF-8 bytes in the error buffer.
                    RustBuffer.ByValue errorBuf = status.error_buf;
                    String message;
                    try {
                        // len is narrowed to int, and the whole buffer is read as the message
                        // text.
                        byte[] bytes = new byte[(int) errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, StandardCharsets.UTF_8);
                    } finally {
                        // Freed in finally, so the buffer is released even if reading it fails.
                        RustBufferHelper.freeRustBuffer(errorBuf);
                    }
                    throw new InternalException(message);
                }
                // An empty error buffer gives a fixed message.
                throw new InternalException("Rust panic");
            default:
                throw new InternalException("Unknown rust call status: " + status.code);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
