package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** R8's name for a Continuation of any result. */
public interface my0 extends Continuation<Object> {
    /** The continuation as an my0: itself, or a view that forwards to it. */
    static my0 of(Continuation<Object> continuation) {
        if (continuation == null || continuation instanceof my0) {
            return (my0) continuation;
        }
        return new my0() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
