/*
 * Kotlin suspend lambda of two arguments, a CoroutineScope and a Continuation, that passes a
 * stored byte array and the connection from a ConnectionHolder to a ChangesetWriter. The fixed
 * label field picks one of two bodies, so one class serves two uses. invoke builds a fresh copy
 * through create and runs it at once, and neither body suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ConnectionChangesetContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set once in the constructor and never advanced: 0 selects the applyChangeset body, and any
     * other value selects the processChangeset body.
     */
    public final int label;
    public final ChangesetWriter owner;
    public final ConnectionHolder connectionSource;
    public final byte[] bytes;

    public ConnectionChangesetContinuation(int label, Continuation continuation, ConnectionHolder connectionSource, ChangesetWriter owner, byte[] bytes) {
        super(2, continuation);
        this.label = label;
        this.owner = owner;
        this.connectionSource = connectionSource;
        this.bytes = bytes;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.label) {
            case 0:
                // Each call runs a new instance bound to the caller's continuation, with Unit as
                // the resume value; both branches do the same thing.
                return ((ConnectionChangesetContinuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ConnectionChangesetContinuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                return new ConnectionChangesetContinuation(0, continuation, this.connectionSource, this.owner, this.bytes);
            default:
                // Any nonzero label becomes 1, which still selects the default body.
                return new ConnectionChangesetContinuation(1, continuation, this.connectionSource, this.owner, this.bytes);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                // Rethrows if the resume value carries a failure, before any work is done.
                ResultKt.throwOnFailure(obj);
                ChangesetWriter._access$applyChangeset(this.owner, this.connectionSource.getConnection(), this.bytes);
                return Unit.INSTANCE;

            default:
                ResultKt.throwOnFailure(obj);
                ChangesetWriter writer = this.owner;
                byte[] changeset = this.bytes;
                return writer.processChangeset(this.connectionSource.getConnection(), changeset);
        }
    }
}
