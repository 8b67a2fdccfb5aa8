package expo.modules.d9walletcore.generated

/**
 * Sealed, so a when over WalletError can cover all twenty-five subclasses without an else branch.
 * None of them has fields, and each overrides message with an empty string, never null. Handlers
 * therefore learn nothing from message and must branch on the subclass type. Exception's
 * no-argument constructor is used, so cause is null for every subclass.
 */
public sealed class WalletError : kotlin.Exception() {
    open class WalletErrorOne : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwo : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorThree : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorFour : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorFive : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorSix : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorSeven : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorEight : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorNine : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorEleven : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwelve : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorThirteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorFourteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorFifteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorSixteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorSeventeen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorEighteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorNineteen : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwenty : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwentyOne : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwentyTwo : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwentyThree : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwentyFour : WalletError() {
        override val message: String
            get() = ""
    }

    open class WalletErrorTwentyFive : WalletError() {
        override val message: String
            get() = ""
    }

    // The same errors under ErrorConverter's names and WalletErrorMappers' (the error code's):
    // WalletError_<n> extends <Name> extends WalletError<n>, <n> being the name's alphabetical rank.
    open class BiometricCancelled : WalletErrorOne()
    class WalletError_One : BiometricCancelled()
    open class BiometricInvalidated : WalletErrorTwo()
    class WalletError_Two : BiometricInvalidated()
    open class BiometricNotConfigured : WalletErrorThree()
    class WalletError_Three : BiometricNotConfigured()
    open class BiometricUnavailable : WalletErrorFour()
    class WalletError_Four : BiometricUnavailable()
    open class CorruptionDetected : WalletErrorFive()
    class WalletError_Five : CorruptionDetected()
    open class DuplicateSecret : WalletErrorSix()
    class WalletError_Six : DuplicateSecret()
    open class ExpandedSecretCannotDerive : WalletErrorSeven()
    class WalletError_Seven : ExpandedSecretCannotDerive()
    open class ImportKindMismatch : WalletErrorEight()
    class WalletError_Eight : ImportKindMismatch()
    open class InvalidAddress : WalletErrorNine()
    class WalletError_Nine : InvalidAddress()
    open class InvalidDerivationPath : WalletErrorTen()
    class WalletError_Ten : InvalidDerivationPath()
    open class InvalidInput : WalletErrorEleven()
    class WalletError_Eleven : InvalidInput()
    open class InvalidMnemonic : WalletErrorTwelve()
    class WalletError_Twelve : InvalidMnemonic()
    open class InvalidMultisig : WalletErrorThirteen()
    class WalletError_Thirteen : InvalidMultisig()
    open class InvalidPassword : WalletErrorFourteen()
    class WalletError_Fourteen : InvalidPassword()
    open class InvalidPrivateKey : WalletErrorFifteen()
    class WalletError_Fifteen : InvalidPrivateKey()
    open class InvalidSecret : WalletErrorSixteen()
    class WalletError_Sixteen : InvalidSecret()
    open class PasswordRequired : WalletErrorSeventeen()
    class WalletError_Seventeen : PasswordRequired()
    open class SecretNotFound : WalletErrorEighteen()
    class WalletError_Eighteen : SecretNotFound()
    open class SessionClosed : WalletErrorNineteen()
    class WalletError_Nineteen : SessionClosed()
    open class StaleSession : WalletErrorTwenty()
    class WalletError_Twenty : StaleSession()
    open class StorageFailure : WalletErrorTwentyOne()
    class WalletError_TwentyOne : StorageFailure()
    open class UnsupportedVersion : WalletErrorTwentyTwo()
    class WalletError_TwentyTwo : UnsupportedVersion()
    open class VaultAlreadyInitialized : WalletErrorTwentyThree()
    class WalletError_TwentyThree : VaultAlreadyInitialized()
    open class VaultNotInitialized : WalletErrorTwentyFour()
    class WalletError_TwentyFour : VaultNotInitialized()
    open class WeakPassword : WalletErrorTwentyFive()
    class WalletError_TwentyFive : WeakPassword()

    /**
     * The companion is the handler that lifts a WalletError from a call's error buffer.
     */
    companion object : ErrorLiftHandler(), WalletErrorHandler
}
