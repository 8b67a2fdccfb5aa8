// Stand-in for expo-fetch's NativeResponse: a response whose body arrives later. H is the compiled form
// of its suspending wait for the body, keeping its state in a NativeResponseContinuation.
package expo.modules.fetch;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import unnamed.BaseContinuation;
import unnamed.NativeResponseContinuation;
import unnamed.ResponseSink;

public class NativeResponse {
    public final ResponseSink sink = new ResponseSink();
    private boolean completed;
    private Continuation waiter;

    /** The body has fully arrived: a waiting H resumes. */
    public void complete() {
        Continuation waiting;
        synchronized (this) {
            completed = true;
            waiting = waiter;
            waiter = null;
        }
        if (waiting != null) {
            waiting.resumeWith(kotlin.Unit.INSTANCE);
        }
    }

    /** Waits for the body and returns its bytes. */
    public static Object H(NativeResponse response, Object unused, Continuation continuation) {
        NativeResponseContinuation frame;
        if (continuation instanceof NativeResponseContinuation && (((NativeResponseContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (NativeResponseContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new NativeResponseContinuation(response, BaseContinuation.wrap(continuation));
        }
        if (frame.label == 0) {
            frame.sink = response.sink;
            synchronized (response) {
                if (!response.completed) {
                    frame.label = 1;
                    response.waiter = frame;
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
        } else {
            ResultKt.throwOnFailure(frame.result);
        }
        return frame.sink.body.toByteArray();
    }
}
