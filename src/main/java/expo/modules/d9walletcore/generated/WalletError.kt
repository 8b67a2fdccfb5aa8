package expo.modules.d9walletcore.generated

/**
 * Sealed, so a when over WalletError can cover all twenty-five subclasses without an else branch.
 * None of them has fields, and each overrides message with an empty string, never null. Handlers
 * therefore learn nothing from message and must branch on the subclass type. Exception's
 * no-argument constructor is used, so cause is null for every subclass.
 */
public sealed class WalletError : kotlin.Exception() {
    class WalletErrorOne : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwo : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorThree : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorFour : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorFive : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorSix : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorSeven : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorEight : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorNine : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorEleven : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwelve : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorThirteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorFourteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorFifteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorSixteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorSeventeen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorEighteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorNineteen : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwenty : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwentyOne : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwentyTwo : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwentyThree : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwentyFour : WalletError() {
        override val message: String
            get() = ""
    }

    class WalletErrorTwentyFive : WalletError() {
        override val message: String
            get() = ""
    }

    /**
     * This empty companion exists so extension functions can be declared on WalletError.Companion.
     */
    companion object
}
