/*
 * Runs as a coroutine lambda that hands one frame's timing data to a FrameTimingsObserver. The
 * constructor captures the observer, id, flags, start and end times, and the data buffer with its
 * size. create copies these values into a fresh instance bound to a continuation. invoke builds
 * that instance and runs its body, which wraps the values in a FrameTimingSequence for the
 * observer's onFrameTimingSequence callback. The body has no suspension point, so it finishes in
 * one step.
 */
package unnamed;

import com.facebook.react.devsupport.inspector.FrameTimingSequence;
import com.facebook.react.devsupport.inspector.FrameTimingsObserver;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FrameTimingSequenceEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] $data;
    public final long $dataSize;
    public final long $endTime;
    public final int $flags;
    public final int $id;
    public final long $startTime;
    public final FrameTimingsObserver this$0;

    public FrameTimingSequenceEmitter(FrameTimingsObserver observer, int id, int flags, long startTime, long endTime, byte[] data, long dataSize, Continuation continuation) {
        super(2, continuation);
        this.this$0 = observer;
        this.$id = id;
        this.$flags = flags;
        this.$startTime = startTime;
        this.$endTime = endTime;
        this.$data = data;
        this.$dataSize = dataSize;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The receiver argument is ignored, so only the captured frame values pass to the new
        // instance.
        return new FrameTimingSequenceEmitter(this.this$0, this.$id, this.$flags, this.$startTime, this.$endTime, this.$data, this.$dataSize, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object completion) {
        return ((FrameTimingSequenceEmitter) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result from the resumed continuation is rethrown here, before any callback
        // runs.
        ResultKt.throwOnFailure(result);
        this.this$0.onFrameTimingSequence.invoke(new FrameTimingSequence(this.$id, this.$flags, this.$startTime, this.$endTime, this.$data, this.$dataSize));
        return Unit.INSTANCE;
    }
}
