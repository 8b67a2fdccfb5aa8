/*
 * Converts OperationLock to and from a fixed 16-byte form. read creates a new OperationLock and
 * fills both fields in the order write put them.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.OperationLock;

/**
 * OperationLock is exactly 16 bytes, first then second, as two eight-byte longs. This is the same
 * layout as the token inside OptionalRecordConverter.
 */
public final class LongPairConverter implements SimpleFfiConverter {
   public static final LongPairConverter INSTANCE = new LongPairConverter();

   @Override
   public long allocationSize(Object value) {
      return 16L;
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
      OperationLock alias = (OperationLock)value;
      // ByteBuffer writes longs in the buffer's byte order, which is big-endian unless changed, so
      // both sides must agree on that order.
      buf.putLong(alias.first);
      buf.putLong(alias.second);
   }

   @Override
   public Object read(ByteBuffer buf) {
      // Reading second before first would swap the halves, because nothing in the bytes marks
      // which is which.
      long first = buf.getLong();
      long second = buf.getLong();
      OperationLock alias = new OperationLock();
      alias.first = first;
      alias.second = second;
      return alias;
   }
}
