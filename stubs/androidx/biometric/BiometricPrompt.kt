// Stand-in for androidx.biometric's BiometricPrompt, a part of the device: it answers each prompt
// at once, on its executor, as the device was told (answer).
package androidx.biometric

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor
import javax.crypto.Cipher

class BiometricPrompt(
    @Suppress("UNUSED_PARAMETER") activity: FragmentActivity,
    private val executor: Executor,
    private val callback: AuthenticationCallback,
) {
    fun authenticate(info: PromptInfo, crypto: CryptoObject) = executor.execute {
        val error = answer
        if (error == null) callback.onAuthenticationSucceeded(AuthenticationResult(crypto)) else callback.onAuthenticationError(error, "")
    }

    class PromptInfo private constructor() {
        class Builder {
            fun setTitle(@Suppress("UNUSED_PARAMETER") title: CharSequence) = this

            fun setNegativeButtonText(@Suppress("UNUSED_PARAMETER") text: CharSequence) = this

            fun build() = PromptInfo()
        }
    }

    class CryptoObject(val cipher: Cipher?)

    class AuthenticationResult(val cryptoObject: CryptoObject?)

    abstract class AuthenticationCallback {
        open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

        open fun onAuthenticationSucceeded(result: AuthenticationResult) {}
    }

    companion object {
        const val ERROR_USER_CANCELED = 10
        const val ERROR_NEGATIVE_BUTTON = 13

        /** The device's answer to the next prompts: null authenticates, an error code refuses. */
        @JvmStatic var answer: Int? = null
    }
}
