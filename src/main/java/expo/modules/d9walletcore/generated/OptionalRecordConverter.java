/*
 * Converts SessionPolicyDecision to and from bytes. token and invalidation may each be null, and
 * each is marked by a presence byte. The token has the same 16-byte layout as LongPairConverter.
 * The invalidation adds a LockReason tag after its operation's two longs. allocationSize gives the
 * exact size for each of the four presence combinations. read returns null when either the status
 * tag or the reason tag is out of range.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.LockReason;
import unnamed.OperationLock;
import unnamed.ResultStatus;
import unnamed.SessionInvalidation;
import unnamed.SessionPolicyDecision;

/**
 * SessionPolicyDecision layout is a four-byte status tag, then token and invalidation. Each of
 * those is a presence byte, followed by its fields only when present.
 */
public final class OptionalRecordConverter implements SimpleFfiConverter {
   public static final OptionalRecordConverter INSTANCE = new OptionalRecordConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      SessionPolicyDecision result = (SessionPolicyDecision)value;
      // Four bytes for the status tag.
      long size = 4L;
      long partSize;
      // optional fields carry a one-byte presence marker
      if (result.token == null) {
         partSize = 1L;
      } else {
         // One marker byte plus two eight-byte longs.
         partSize = 17L;
      }

      size += partSize;
      if (result.invalidation == null) {
         partSize = 1L;
      } else {
         // Marker, two longs and a LockReason tag: 1 + 16 + 4 = 21. With both present the total is
         // 4 + 17 + 21 = 42; with neither it is 4 + 1 + 1 = 6.
         partSize = 21L;
      }

      return size + partSize;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      SessionPolicyDecision result = (SessionPolicyDecision)value;
      buf.putInt(result.status.ordinal() + 1);
      OperationLock token = result.token;
      if (token == null) {
         // 0 marks an absent token, and nothing else is written for it. read treats any nonzero
         // byte as present.
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         buf.putLong(token.first);
         buf.putLong(token.second);
      }

      SessionInvalidation invalidation = result.invalidation;
      if (invalidation == null) {
         buf.put((byte)0);
         // Returning here skips the operation and reason, so an absent invalidation costs exactly
         // its one marker byte.
         return;
      }

      buf.put((byte)1);
      OperationLock operation = invalidation.operation;
      // invalidation.operation is dereferenced without a check, so a present invalidation needs a
      // non-null operation and a non-null reason.
      buf.putLong(operation.first);
      buf.putLong(operation.second);
      buf.putInt(invalidation.reason.ordinal() + 1);
   }

   @Override
   public Object read(ByteBuffer buf) {
      // Stays null unless the second presence byte is nonzero.
      SessionInvalidation invalidation = null;

      ResultStatus status;
      try {
         status = ResultStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }

      OperationLock token;
      // The token marker is read right after the status tag, matching the order in write.
      if (buf.get() == (byte)0) {
         token = null;
      } else {
         long first = buf.getLong();
         long second = buf.getLong();
         token = new OperationLock();
         token.first = first;
         token.second = second;
      }

      if (buf.get() != (byte)0) {
         long first = buf.getLong();
         long second = buf.getLong();
         OperationLock operation = new OperationLock();
         operation.first = first;
         operation.second = second;

         LockReason reason;
         try {
            // Tag 0 gives index -1 and is caught the same way as a tag past the last constant.
            reason = LockReason.values()[buf.getInt() - 1];
         } catch (IndexOutOfBoundsException e) {
            ErrorReporter.report("invalid enum value, something is very wrong!!", e);
            // A bad reason tag discards the whole result, not only the invalidation.
            return null;
         }

         invalidation = new SessionInvalidation();
         invalidation.operation = operation;
         invalidation.reason = reason;
      }

      SessionPolicyDecision result = new SessionPolicyDecision();
      result.status = status;
      result.token = token;
      result.invalidation = invalidation;
      return result;
   }
}
