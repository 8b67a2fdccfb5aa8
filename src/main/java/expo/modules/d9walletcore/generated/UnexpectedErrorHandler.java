/*
 * Handles calls that declare no error type. It frees the error buffer unread and returns a generic
 * InternalException for checkCallStatus to throw.
 */
package expo.modules.d9walletcore.generated;

import unnamed.InternalException;

public final class UnexpectedErrorHandler implements CallErrorHandler {
    public static final UnexpectedErrorHandler INSTANCE = new UnexpectedErrorHandler();

    @Override
    public Object handleError(RustBuffer.ByValue errorBuf) {
        RustBufferHelper.freeRustBuffer(errorBuf);
        return new InternalException("Unexpected CALL_ERROR");
    }
}
