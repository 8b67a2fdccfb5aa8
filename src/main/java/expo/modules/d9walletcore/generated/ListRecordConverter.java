/*
 * Converts WalletManifest to and from bytes, delegating each entry to ManifestEntryConverter's
 * static computeSize, writeRecord and readRecord. The revision field fills the eight-byte id slot.
 * The count written before the entries tells read how many entries to consume.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.ManifestEntry;
import unnamed.U64;
import unnamed.U64Math;
import unnamed.WalletManifest;

import kotlin.collections.CollectionsKt;

/**
 * WalletManifest layout is an eight-byte id, a four-byte record count, then each ManifestEntry in
 * ManifestEntryConverter's layout.
 */
public final class ListRecordConverter implements SimpleFfiConverter {
   public static final ListRecordConverter INSTANCE = new ListRecordConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      WalletManifest batch = (WalletManifest)value;
      ArrayList records = batch.entries;
      // collectionSizeOrDefault only presizes the list of per-entry sizes. Those sizes are summed
      // as U64 values by U64Math.sum.
      ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
      for (ManifestEntry record : (ArrayList<ManifestEntry>)records) {
         long recordSize = ManifestEntryConverter.computeSize(record);
         sizes.add(new U64(recordSize));
      }

      // eight bytes for the id, four for the record count
      return U64Math.sum(sizes) + 12L;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      WalletManifest batch = (WalletManifest)value;
      // The revision goes first, matching the getLong at the start of read.
      buf.putLong(batch.revision);
      ArrayList records = batch.entries;
      buf.putInt(records.size());
      for (ManifestEntry record : (ArrayList<ManifestEntry>)records) {
         ManifestEntryConverter.writeRecord(record, buf);
      }
   }

   @Override
   public Object read(ByteBuffer buf) {
      long id = buf.getLong();
      int count = buf.getInt();
      // The count is both the loop bound and the initial capacity, so a negative count makes the
      // ArrayList constructor throw IllegalArgumentException.
      ArrayList records = new ArrayList<>(count);
      for (int index = 0; index < count; index++) {
         // readRecord throws on a bad enum tag.
         records.add(ManifestEntryConverter.readRecord(buf));
      }

      WalletManifest batch = new WalletManifest();
      // The id read first is stored back into revision.
      batch.revision = id;
      batch.entries = records;
      return batch;
   }
}
