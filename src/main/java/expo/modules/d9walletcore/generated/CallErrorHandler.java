/*
 * Turns a failed call's error buffer into the object that checkCallStatus throws.
 */
package expo.modules.d9walletcore.generated;

public interface CallErrorHandler {
    Object handleError(RustBuffer.ByValue byValue);
}
