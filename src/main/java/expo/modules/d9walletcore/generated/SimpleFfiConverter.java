/*
 * Adds lift, which goes straight through liftBuffer.
 */
package expo.modules.d9walletcore.generated;

public interface SimpleFfiConverter extends FfiConverter {
    default Object lift(RustBuffer.ByValue value) {
        return liftBuffer(value);
    }
}
