/*
 * Lifts a call's error buffer into a WalletError through ErrorConverter.
 */
package expo.modules.d9walletcore.generated;

public class ErrorLiftHandler implements CallErrorHandler {
    @Override
    public Object handleError(RustBuffer.ByValue errorBuf) {
        return (WalletError) ErrorConverter.INSTANCE.lift(errorBuf);
    }
}
