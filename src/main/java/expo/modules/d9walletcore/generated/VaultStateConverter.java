/*
 * Converts VaultState to and from the native library's buffers as a 4-byte, 1-based ordinal. write
 * puts ordinal() + 1, read takes the int back and subtracts one, and both lift paths keep
 * SimpleFfiConverter's defaults.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.VaultState;

public final class VaultStateConverter implements SimpleFfiConverter {
   public static final VaultStateConverter INSTANCE = new VaultStateConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      return 4L;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      VaultState mode = (VaultState)value;
      buf.putInt(mode.ordinal() + 1);
   }

   @Override
   public Object read(ByteBuffer buf) {
      try {
         // A stored 1 gives the first constant, and 2 the second. A stored 0, a negative value or
         // a value past the last constant indexes outside the array and goes to the error report.
         return VaultState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }
}
