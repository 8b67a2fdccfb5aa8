package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * R8's name for Kotlin's SuspendLambda: a suspend lambda as its own continuation. Its subclasses
 * implement raw Function2, which clashes with SuspendLambda's typed FunctionBase, so this is a
 * ContinuationImpl whose typed create makes the fresh instance that runs invokeSuspend. Start
 * one dispatched (createCoroutine, runBlocking, withContext to another dispatcher): a direct
 * invoke(scope, continuation) casts kotlinx's scope to l01.
 */
public abstract class tb6 extends ContinuationImpl implements my0 {
    public tb6(int arity, my0 completion) {
        super(completion);
    }

    public abstract my0 create(Object value, my0 completion);

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Continuation create(Object value, Continuation completion) {
        return create(value, my0.of(completion));
    }
}
