/*
 * Lets native code call back into Kotlin with a Long and a poll-result byte.
 */
package expo.modules.d9walletcore.generated

import com.sun.jna.Callback

internal fun interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(`data`: Long, `pollResult`: Byte)
}
