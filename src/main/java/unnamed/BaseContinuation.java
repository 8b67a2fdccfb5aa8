package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The frame of a compiled suspend function (Kotlin's ContinuationImpl, whose invokeSuspend may not
 * declare exceptions). A resume runs invokeSuspend and hands its outcome to the completion unless it
 * suspended again. Resumes are not intercepted.
 */
public abstract class BaseContinuation implements Continuation<Object> {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result) throws Exception;

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        completion.resumeWith(outcome);
    }

    /** Any continuation as a frame's completion: results pass through to it as they come. */
    public static BaseContinuation wrap(Continuation continuation) {
        return new BaseContinuation(continuation) {
            @Override
            public Object invokeSuspend(Object result) {
                return result;
            }
        };
    }
}
