package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * A fetcher whose open suspend fetch is compiled into the static fetch: it waits once on await and
 * gives what it was resumed with.
 */
public abstract class ResultFetcher {
    /** The suspending call: its value now, or COROUTINE_SUSPENDED and a resume of frame later. */
    protected abstract Object await(Object argument, Continuation frame);

    public Object fetch(Object argument, Continuation continuation) {
        return fetch(this, argument, continuation);
    }

    public static Object fetch(ResultFetcher fetcher, Object argument, Continuation continuation) {
        ResultContinuation frame;
        if (continuation instanceof ResultContinuation && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ResultContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ResultContinuation(fetcher, BaseContinuation.wrap(continuation));
        }
        if (frame.label == 0) {
            frame.source = fetcher;
            frame.label = 1;
            return fetcher.await(argument, frame);
        }
        ResultKt.throwOnFailure(frame.result);
        return frame.result;
    }
}
