/*
 * Resumes a suspended SuspendOwner.perform call: invokeSuspend stores the value it was resumed
 * with, flags the label, and calls perform again with null arguments and this object as its
 * continuation.
 */
package unnamed;

import java.io.IOException;

public final class PerformContinuation extends BaseContinuation {
   public AssetEntity receiver;
   public Object result;
   public int label;
   public String key;
   
   public final SuspendOwner owner;
   
   public PerformContinuation (SuspendOwner owner, BaseContinuation baseContinuation) {
      super(baseContinuation);
      this.owner = owner;
   }
   
   @Override
   public final Object invokeSuspend (Object value) throws IOException {
      this.result = value;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.perform(null, null, null, null, null, null, null, this);
   }
}
