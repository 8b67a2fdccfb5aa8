package unnamed;

import kotlin.coroutines.Continuation;

/** R8's name for a Continuation of any result. */
public interface my0 extends Continuation<Object> {
    /** The continuation as an my0: itself, or a view that forwards to it. */
    static my0 of(Continuation<Object> continuation) {
        if (continuation == null || continuation instanceof my0) {
            return (my0) continuation;
        }
        return new LoadContinuation(continuation);
    }
}
