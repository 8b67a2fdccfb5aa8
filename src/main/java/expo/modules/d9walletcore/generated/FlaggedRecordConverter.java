/*
 * Converts PasswordAssessment to and from bytes. The accepted flag and the strength tag are
 * handled here, and both code lists are delegated to StringListConverter.INSTANCE. allocationSize
 * adds that converter's sizes for both lists to a fixed 5. write and read handle the lists in the
 * same order so the two are never swapped.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.PasswordAssessment;
import unnamed.PasswordStrength;

/**
 * PasswordAssessment layout is one accepted byte, a four-byte strength tag (ordinal plus one), then
 * the requirement and rejection code lists in that order.
 */
public final class FlaggedRecordConverter implements SimpleFfiConverter {
   public static final FlaggedRecordConverter INSTANCE = new FlaggedRecordConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      PasswordAssessment record = (PasswordAssessment)value;
      ArrayList requirementCodes = record.requirementCodes;
      StringListConverter converter = StringListConverter.INSTANCE;
      // one byte for accepted, four for the strength
      long size = converter.allocationSize(requirementCodes) + 5L;
      return converter.allocationSize(record.rejectionCodes) + size;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      PasswordAssessment record = (PasswordAssessment)value;
      // true writes 1 and false writes 0. read treats any nonzero byte as true.
      buf.put((byte)(record.accepted ? 1 : 0));
      buf.putInt(record.strength.ordinal() + 1);
      ArrayList requirementCodes = record.requirementCodes;
      StringListConverter converter = StringListConverter.INSTANCE;
      converter.write(buf, requirementCodes);
      converter.write(buf, record.rejectionCodes);
   }

   @Override
   public Object read(ByteBuffer buf) {
      boolean accepted = buf.get() != 0;

      PasswordStrength strength;
      try {
         // Tag 1 maps to the first constant. A tag of 0 or one past the last constant lands in the
         // catch.
         strength = PasswordStrength.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         // A bad strength tag throws before either list is read.
         return null;
      }

      StringListConverter converter = StringListConverter.INSTANCE;
      List requirementCodes = converter.read(buf);
      List rejectionCodes = converter.read(buf);
      PasswordAssessment record = new PasswordAssessment();
      record.accepted = accepted;
      record.strength = strength;
      // These casts assume StringListConverter.read returns ArrayList instances. Any other List
      // type would throw ClassCastException here.
      record.requirementCodes = (ArrayList)requirementCodes;
      record.rejectionCodes = (ArrayList)rejectionCodes;
      return record;
   }
}
