/*
 * Holds a call's outcome: native code writes a status byte into code and any error payload into
 * error_buf.
 */
package expo.modules.d9walletcore.generated

import com.sun.jna.Structure

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0

    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()

    class ByValue :
        UniffiRustCallStatus(),
        Structure.ByValue

    companion object
}
