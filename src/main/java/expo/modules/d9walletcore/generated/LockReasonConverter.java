package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.LockReason;

/**
 * LockReason travels as ordinal plus one in four bytes. OptionalRecordConverter writes the same
 * tag inside its invalidation part.
 */
public final class LockReasonConverter implements SimpleFfiConverter {
   public static final LockReasonConverter INSTANCE = new LockReasonConverter();

   @Override
   public long allocationSize(Object value) {
      return 4L;
   }

   @Override
   public RustBuffer.ByValue lowerValue(Object value) {
      return SimpleFfiConverter.super.lowerValue(value);
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      LockReason code = (LockReason)value;
      buf.putInt(code.ordinal() + 1);
   }

   @Override
   public Object read(ByteBuffer buf) {
      try {
         // Tags outside 1 to the constant count are reported, which throws.
         return LockReason.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }
}
