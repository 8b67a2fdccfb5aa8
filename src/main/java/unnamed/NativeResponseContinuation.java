/*
 * Continuation for a suspend call into NativeResponse. invokeSuspend stores the resumed result,
 * sets the sign bit of label and calls NativeResponse.H again with this continuation, so the call
 * can continue from where it suspended.
 */
package unnamed;

import expo.modules.fetch.NativeResponse;

public final class NativeResponseContinuation extends BaseContinuation {
   public Object result;
   public ResponseSink sink;
   public final NativeResponse response;
   public int label;

   public NativeResponseContinuation(NativeResponse response, BaseContinuation completion) {
      super(completion);
      this.response = response;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return NativeResponse.H(this.response, null, this);
   }
}
