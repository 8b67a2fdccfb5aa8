package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.FailureLogger;
import unnamed.FatalReporter;

/**
 * Maps each WalletError subclass to a four-byte tag from 1 to 25. Tags follow this file's listing
 * order, not the number in the subclass name: WalletError_Seventeen is 1 and WalletError_Eleven is
 * 25. allocationSize, write and read must cover the same subclasses.
 */
public final class ErrorConverter implements SimpleFfiConverter {
   public static final ErrorConverter INSTANCE = new ErrorConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      WalletError error = (WalletError)value;
      // Every listed subclass needs only its four-byte tag, since no fields are written. Anything
      // else goes through FailureLogger and is sized 0, matching write emitting nothing for it.
      if (!(error instanceof WalletError.WalletError_Seventeen) && !(error instanceof WalletError.WalletError_Fourteen) && !(error instanceof WalletError.WalletError_TwentyFive) && !(error instanceof WalletError.WalletError_TwentyFour) && !(error instanceof WalletError.WalletError_TwentyThree) && !(error instanceof WalletError.WalletError_Five) && !(error instanceof WalletError.WalletError_TwentyTwo) && !(error instanceof WalletError.WalletError_Six) && !(error instanceof WalletError.WalletError_Eighteen) && !(error instanceof WalletError.WalletError_Sixteen) && !(error instanceof WalletError.WalletError_Eight) && !(error instanceof WalletError.WalletError_Twelve) && !(error instanceof WalletError.WalletError_Fifteen) && !(error instanceof WalletError.WalletError_Nine) && !(error instanceof WalletError.WalletError_Thirteen) && !(error instanceof WalletError.WalletError_Ten) && !(error instanceof WalletError.WalletError_Seven) && !(error instanceof WalletError.WalletError_Nineteen) && !(error instanceof WalletError.WalletError_Twenty) && !(error instanceof WalletError.WalletError_Four) && !(error instanceof WalletError.WalletError_Three) && !(error instanceof WalletError.WalletError_One) && !(error instanceof WalletError.WalletError_Two) && !(error instanceof WalletError.WalletError_TwentyOne) && !(error instanceof WalletError.WalletError_Eleven)) {
         FailureLogger.record();
         return 0L;
      } else {
         return 4L;
      }
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      WalletError error = (WalletError)value;
      // Tags come from position in this chain. Inserting a subclass in the middle shifts every
      // later tag and breaks agreement with the other side, while appending at the end keeps
      // existing values.
      if (error instanceof WalletError.WalletError_Seventeen) {
         buf.putInt(1);
      } else if (error instanceof WalletError.WalletError_Fourteen) {
         buf.putInt(2);
      } else if (error instanceof WalletError.WalletError_TwentyFive) {
         buf.putInt(3);
      } else if (error instanceof WalletError.WalletError_TwentyFour) {
         buf.putInt(4);
      } else if (error instanceof WalletError.WalletError_TwentyThree) {
         buf.putInt(5);
      } else if (error instanceof WalletError.WalletError_Five) {
         buf.putInt(6);
      } else if (error instanceof WalletError.WalletError_TwentyTwo) {
         buf.putInt(7);
      } else if (error instanceof WalletError.WalletError_Six) {
         buf.putInt(8);
      } else if (error instanceof WalletError.WalletError_Eighteen) {
         buf.putInt(9);
      } else if (error instanceof WalletError.WalletError_Sixteen) {
         buf.putInt(10);
      } else if (error instanceof WalletError.WalletError_Eight) {
         buf.putInt(11);
      } else if (error instanceof WalletError.WalletError_Twelve) {
         buf.putInt(12);
      } else if (error instanceof WalletError.WalletError_Fifteen) {
         buf.putInt(13);
      } else if (error instanceof WalletError.WalletError_Nine) {
         buf.putInt(14);
      } else if (error instanceof WalletError.WalletError_Thirteen) {
         buf.putInt(15);
      } else if (error instanceof WalletError.WalletError_Ten) {
         buf.putInt(16);
      } else if (error instanceof WalletError.WalletError_Seven) {
         buf.putInt(17);
      } else if (error instanceof WalletError.WalletError_Nineteen) {
         buf.putInt(18);
      } else if (error instanceof WalletError.WalletError_Twenty) {
         buf.putInt(19);
      } else if (error instanceof WalletError.WalletError_Four) {
         buf.putInt(20);
      } else if (error instanceof WalletError.WalletError_Three) {
         buf.putInt(21);
      } else if (error instanceof WalletError.WalletError_One) {
         buf.putInt(22);
      } else if (error instanceof WalletError.WalletError_Two) {
         buf.putInt(23);
      } else if (error instanceof WalletError.WalletError_TwentyOne) {
         buf.putInt(24);
      } else if (error instanceof WalletError.WalletError_Eleven) {
         buf.putInt(25);
      } else {
         // An unlisted subclass leaves the buffer untouched.
         FailureLogger.record();
      }

   }

   @Override
   public Object read(ByteBuffer buf) {
      // Case numbers must mirror the tags in write one for one. Variants carry no payload, so each
      // read builds a fresh instance from the tag alone.
      switch (buf.getInt()) {
         case 1:
            return new WalletError.WalletError_Seventeen();
         case 2:
            return new WalletError.WalletError_Fourteen();
         case 3:
            return new WalletError.WalletError_TwentyFive();
         case 4:
            return new WalletError.WalletError_TwentyFour();
         case 5:
            return new WalletError.WalletError_TwentyThree();
         case 6:
            return new WalletError.WalletError_Five();
         case 7:
            return new WalletError.WalletError_TwentyTwo();
         case 8:
            return new WalletError.WalletError_Six();
         case 9:
            return new WalletError.WalletError_Eighteen();
         case 10:
            return new WalletError.WalletError_Sixteen();
         case 11:
            return new WalletError.WalletError_Eight();
         case 12:
            return new WalletError.WalletError_Twelve();
         case 13:
            return new WalletError.WalletError_Fifteen();
         case 14:
            return new WalletError.WalletError_Nine();
         case 15:
            return new WalletError.WalletError_Thirteen();
         case 16:
            return new WalletError.WalletError_Ten();
         case 17:
            return new WalletError.WalletError_Seven();
         case 18:
            return new WalletError.WalletError_Nineteen();
         case 19:
            return new WalletError.WalletError_Twenty();
         case 20:
            return new WalletError.WalletError_Four();
         case 21:
            return new WalletError.WalletError_Three();
         case 22:
            return new WalletError.WalletError_One();
         case 23:
            return new WalletError.WalletError_Two();
         case 24:
            return new WalletError.WalletError_TwentyOne();
         case 25:
            return new WalletError.WalletError_Eleven();
         default:
            // Tag 0, a negative tag, or one above 25 goes to FatalReporter; null is returned only
            // if that call comes back.
            FatalReporter.fail("invalid error enum value, something is very wrong!!");
            return null;
      }
   }
}
