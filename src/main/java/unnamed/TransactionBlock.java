/*
 * Runs an action inside a database transaction as a coroutine body, then resumes a waiting
 * continuation with the action's value. invoke builds a fresh body through create and runs
 * invokeSuspend on it at once, so every run shares the same transaction, continuation and action.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Room's transaction coroutine body: runs the action inside a database transaction, committing it
 * only if the action returns, then resumes the waiting caller with the action's value.
 */
public final class TransactionBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseTransaction transaction;
    public final ResumableContinuation continuation;
    public final TransactionAction action;

    public TransactionBlock(DatabaseTransaction transaction, ResumableContinuation continuation, TransactionAction action, Continuation completion, int kind) {
        super(2, completion);
        this.transaction = transaction;
        this.continuation = continuation;
        this.action = action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TransactionBlock) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TransactionBlock(transaction, continuation, action, completion, 10);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Object value;
        transaction.beginTransaction();
        try {
            value = action.run();
            // This line is reached only when run returns normally. Otherwise the transaction stays
            // unmarked, and endTransaction rolls it back.
            transaction.setTransactionSuccessful();
        } finally {
            transaction.endTransaction();
        }
        // The caller is resumed only after the transaction has ended. A throwing action propagates
        // out instead and skips this resume.
        continuation.resumeWith(value);
        return Unit.INSTANCE;
    }
}
