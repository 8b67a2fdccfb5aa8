/*
 * Models wallet failures as a sealed Exception with one nested subclass per failure case. Every
 * subclass returns the same fixed message, so code can tell failures apart only by type, usually
 * with an exhaustive when over the sealed hierarchy. The companion object is reachable as
 * WalletError itself, so that name can be passed wherever an ErrorLiftHandler or
 * WalletErrorHandler is expected.
 */
package expo.modules.d9walletcore.generated

/**
 * Calls the Exception constructor with no message or cause, so cause is null for every case.
 */
public sealed class WalletError : kotlin.Exception() {
    /**
     * Each case is a class, not an object, so every throw builds a fresh instance with its own
     * stack trace; compare cases with is, not ==.
     */
    class BiometricCancelled : WalletError() {
        /**
         * Overriding with a non-null String narrows Throwable's String?, so reading message needs
         * no null check.
         */
        override val message: String
            get() = ""
    }

    class BiometricInvalidated : WalletError() {
        override val message: String
            get() = ""
    }

    class BiometricNotConfigured : WalletError() {
        override val message: String
            get() = ""
    }

    class BiometricUnavailable : WalletError() {
        override val message: String
            get() = ""
    }

    class CorruptionDetected : WalletError() {
        override val message: String
            get() = ""
    }

    class DuplicateSecret : WalletError() {
        override val message: String
            get() = ""
    }

    class ExpandedSecretCannotDerive : WalletError() {
        override val message: String
            get() = ""
    }

    class ImportKindMismatch : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidAddress : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidDerivationPath : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidInput : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidMnemonic : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidMultisig : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidPassword : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidPrivateKey : WalletError() {
        override val message: String
            get() = ""
    }

    class InvalidSecret : WalletError() {
        override val message: String
            get() = ""
    }

    class PasswordRequired : WalletError() {
        override val message: String
            get() = ""
    }

    class SecretNotFound : WalletError() {
        override val message: String
            get() = ""
    }

    class SessionClosed : WalletError() {
        override val message: String
            get() = ""
    }

    class StaleSession : WalletError() {
        override val message: String
            get() = ""
    }

    class StorageFailure : WalletError() {
        override val message: String
            get() = ""
    }

    class UnsupportedVersion : WalletError() {
        override val message: String
            get() = ""
    }

    class VaultAlreadyInitialized : WalletError() {
        override val message: String
            get() = ""
    }

    class VaultNotInitialized : WalletError() {
        override val message: String
            get() = ""
    }

    /**
     * Adding a case after this one makes every exhaustive when over WalletError without an else
     * branch stop compiling until the new case is handled.
     */
    class WeakPassword : WalletError() {
        override val message: String
            get() = ""
    }

    /**
     * The companion is the handler that lifts a WalletError from a call's error buffer.
     */
    companion object : ErrorLiftHandler(), WalletErrorHandler
}
