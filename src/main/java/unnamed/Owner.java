package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * The owner of a compiled suspend function: execute keeps its state in its frame, waits once on
 * await and gives what it was resumed with.
 */
public abstract class Owner {
    /** The suspending call: its value now, or COROUTINE_SUSPENDED and a resume of frame later. */
    protected abstract Object await(SuspendState state, Continuation frame);

    public Object execute(Object state, Object arg2, Object arg3, Object arg4, Object arg5, Continuation continuation) {
        ExecuteContinuation frame;
        if (continuation instanceof ExecuteContinuation && (((ExecuteContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ExecuteContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ExecuteContinuation(this, BaseContinuation.wrap(continuation));
        }
        if (frame.label == 0) {
            frame.state = (SuspendState) state;
            frame.label = 1;
            return await(frame.state, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
