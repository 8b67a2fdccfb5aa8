/*
 * Reads, writes and sizes a ManifestEntry through static methods only. The class is abstract and
 * has no INSTANCE. Strings are a four-byte length followed by UTF-8 bytes, the key is a length
 * followed by raw bytes, and enum tags hold ordinal plus one. computeSize reserves three bytes per
 * UTF-16 unit, so its total is at least what the strings take. readRecord must read the fields in
 * the order writeRecord puts them.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import unnamed.ErrorReporter;
import unnamed.KeyKind;
import unnamed.ManifestEntry;
import unnamed.RecordKind;

/**
 * Static helpers only, used by ListRecordConverter. The layout is NativeAccount's plus a
 * hasMnemonic byte and an eight-byte createdAt, placed between the two enum tags.
 */
public abstract class ManifestEntryConverter implements SimpleFfiConverter {

   public static final long computeSize(final ManifestEntry accountRecord) {
      long addressSize = (long)accountRecord.address.length() * 3L + 4L;
      long keySize = (long)accountRecord.publicKey.length + 4L + addressSize;
      long rootIdSize = (long)accountRecord.rootId.length() * 3L + 4L + keySize;
      // The 17 is 4 + 1 + 8 + 4 for key kind, hasMnemonic, createdAt and record kind. Example:
      // address "abc", a 32-byte key and empty root id and path give 13 + 36 + 4 + 4 + 17 = 74.
      return (long)accountRecord.derivationPath.length() * 3L + 4L + rootIdSize + 17L;
   }

   public static final ManifestEntry readRecord(final ByteBuffer b) {
      // A negative length makes the array allocation throw, and a length larger than the bytes
      // left makes get throw BufferUnderflowException.
      byte[] addressBytes = new byte[b.getInt()];
      b.get(addressBytes);
      Charset charset = StandardCharsets.UTF_8;
      String address = new String(addressBytes, charset);
      byte[] publicKey = new byte[b.getInt()];
      b.get(publicKey);
      byte[] rootIdBytes = new byte[b.getInt()];
      b.get(rootIdBytes);
      String rootId = new String(rootIdBytes, charset);
      byte[] pathBytes = new byte[b.getInt()];
      b.get(pathBytes);
      String derivationPath = new String(pathBytes, charset);

      KeyKind keyKind;
      try {
         // Tag 1 maps to the first KeyKind constant. Tag 0 gives index -1, which the catch takes
         // because ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException.
         keyKind = KeyKind.values()[b.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }

      // The order must match writeRecord: key kind, hasMnemonic, createdAt, then record kind.
      boolean hasMnemonic = b.get() != 0;
      // createdAt is copied as a raw eight-byte long, unchanged.
      long createdAt = b.getLong();

      RecordKind recordKind;
      try {
         recordKind = RecordKind.values()[b.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }

      ManifestEntry record = new ManifestEntry();
      record.address = address;
      record.publicKey = publicKey;
      record.rootId = rootId;
      record.derivationPath = derivationPath;
      record.keyKind = keyKind;
      record.hasMnemonic = hasMnemonic;
      record.createdAt = createdAt;
      record.recordKind = recordKind;
      return record;
   }

   public static final void writeRecord(final ManifestEntry accountRecord, final ByteBuffer b) {
      // readRecord expects each string as a four-byte length followed by UTF-8 bytes, so
      // writeString must put that same form.
      StringConverter.writeString(b, accountRecord.address);
      byte[] publicKey = accountRecord.publicKey;
      b.putInt(publicKey.length);
      b.put(publicKey);
      StringConverter.writeString(b, accountRecord.rootId);
      StringConverter.writeString(b, accountRecord.derivationPath);
      b.putInt(accountRecord.keyKind.ordinal() + 1);
      // true is stored as 1. readRecord accepts any nonzero byte as true.
      b.put((byte)(accountRecord.hasMnemonic ? 1 : 0));
      b.putLong(accountRecord.createdAt);
      b.putInt(accountRecord.recordKind.ordinal() + 1);
   }
}
