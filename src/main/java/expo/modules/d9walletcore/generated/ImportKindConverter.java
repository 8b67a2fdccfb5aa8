package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.ImportKind;

/**
 * Writes ImportKind as a four-byte tag equal to ordinal plus one, so the order of the enum
 * constants must stay in step with the other side.
 */
public final class ImportKindConverter implements SimpleFfiConverter {
   public static final ImportKindConverter INSTANCE = new ImportKindConverter();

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
      ImportKind kind = (ImportKind)value;
      // enum values are sent as 1-based ordinals
      buf.putInt(kind.ordinal() + 1);
   }

   @Override
   public Object read(ByteBuffer buf) {
      try {
         // A tag of 0 or past the last constant is reported, which throws.
         return ImportKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }
}
