/*
 * Continuation for SuspendOwner.process: each resume stores the result, sets the sign bit of label
 * and calls process again with this continuation.
 */
package unnamed;

public final class ProcessContinuation extends BaseContinuation {
   public int label;
   public Object result;
   public final SuspendOwner owner;

   public ProcessContinuation(SuspendOwner owner, BaseContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.process(null, this);
   }
}
