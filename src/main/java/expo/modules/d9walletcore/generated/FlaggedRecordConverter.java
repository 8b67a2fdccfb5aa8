package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.FlaggedKind;
import unnamed.FlaggedRecord;

/**
 * FlaggedRecord layout is one flag byte, a four-byte kind tag (ordinal plus one), then the primary
 * and secondary string lists in that order.
 */
public final class FlaggedRecordConverter implements SimpleFfiConverter {
   public static final FlaggedRecordConverter INSTANCE = new FlaggedRecordConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      FlaggedRecord record = (FlaggedRecord)value;
      ArrayList primaryItems = record.primaryItems;
      StringListConverter converter = StringListConverter.INSTANCE;
      // one byte for the flag, four for the kind
      long size = converter.allocationSize(primaryItems) + 5L;
      return converter.allocationSize(record.secondaryItems) + size;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      FlaggedRecord record = (FlaggedRecord)value;
      buf.put((byte)(record.flag ? 1 : 0));
      buf.putInt(record.kind.ordinal() + 1);
      ArrayList primaryItems = record.primaryItems;
      StringListConverter converter = StringListConverter.INSTANCE;
      converter.write(buf, primaryItems);
      converter.write(buf, record.secondaryItems);
   }

   @Override
   public Object read(ByteBuffer buf) {
      // Any nonzero byte reads as true; write only ever emits 0 or 1.
      boolean flag = buf.get() != 0;

      FlaggedKind kind;
      try {
         kind = FlaggedKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         // A bad kind tag throws before either list is read.
         return null;
      }

      StringListConverter converter = StringListConverter.INSTANCE;
      List primaryItems = converter.read(buf);
      List secondaryItems = converter.read(buf);
      FlaggedRecord record = new FlaggedRecord();
      record.flag = flag;
      record.kind = kind;
      // These casts throw ClassCastException unless StringListConverter.read returns ArrayList
      // instances.
      record.primaryItems = (ArrayList)primaryItems;
      record.secondaryItems = (ArrayList)secondaryItems;
      return record;
   }
}
