package unnamed;

import java.io.IOException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * The owner of two compiled suspend functions, each of which waits once on await and gives what it
 * was resumed with. perform keeps its receiver and key in its frame while it waits.
 */
public abstract class SuspendOwner {
    /** The suspending call: its value now, or COROUTINE_SUSPENDED and a resume of frame later. */
    protected abstract Object await(Object argument, Continuation frame);

    public Object perform(Object receiver, Object key, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Continuation continuation) throws IOException {
        PerformContinuation frame;
        if (continuation instanceof PerformContinuation && (((PerformContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (PerformContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new PerformContinuation(this, BaseContinuation.wrap(continuation));
        }
        if (frame.label == 0) {
            frame.receiver = (AssetEntity) receiver;
            frame.key = (String) key;
            frame.label = 1;
            return await(key, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }

    public Object process(Object argument, Continuation continuation) {
        ProcessContinuation frame;
        if (continuation instanceof ProcessContinuation && (((ProcessContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ProcessContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProcessContinuation(this, BaseContinuation.wrap(continuation));
        }
        if (frame.label == 0) {
            frame.label = 1;
            return await(argument, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
