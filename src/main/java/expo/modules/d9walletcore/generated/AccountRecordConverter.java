/*
 * Converts NativeAccount to and from a flat byte layout: address, public key, root id and
 * derivation path, each with a four-byte length prefix, then key kind and record kind as four-byte
 * tags holding ordinal plus one. write and readRecord must walk the fields in the same order.
 * computeSize sizes each string at three bytes per UTF-16 unit plus its prefix, because three
 * bytes is the most UTF-8 ever needs for one unit, so its total is at least the string bytes
 * written.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import unnamed.ErrorReporter;
import unnamed.KeyKind;
import unnamed.NativeAccount;
import unnamed.RecordKind;

public final class AccountRecordConverter implements SimpleFfiConverter {
   public static final AccountRecordConverter INSTANCE = new AccountRecordConverter();

   /**
    * Example: address "ab", a 32-byte key and an empty root id and path give 10 + 36 + 4 + 4 + 8 =
    * 62. The final 8 covers the two enum tags.
    */
   public static final long computeSize(final NativeAccount accountRecord) {
      long addressSize = (long)accountRecord.address.length() * 3L + 4L;
      long keySize = (long)accountRecord.publicKey.length + 4L + addressSize;
      long rootIdSize = (long)accountRecord.rootId.length() * 3L + 4L + keySize;
      return (long)accountRecord.derivationPath.length() * 3L + 4L + rootIdSize + 8L;
   }

   public static final NativeAccount readRecord(final ByteBuffer b) {
      // Each length prefix is read before its bytes. A negative length makes the array allocation
      // throw, and a length past the remaining bytes makes get throw BufferUnderflowException.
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
         // An out-of-range tag is reported, which throws rather than return a partly filled
         // account.
         keyKind = KeyKind.values()[b.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }

      RecordKind recordKind;
      try {
         // A tag of 0 gives index -1, which also lands in the catch because
         // ArrayIndexOutOfBoundsException extends IndexOutOfBoundsException.
         recordKind = RecordKind.values()[b.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ErrorReporter.report("invalid enum value, something is very wrong!!", e);
         return null;
      }

      NativeAccount account = new NativeAccount();
      account.address = address;
      account.publicKey = publicKey;
      account.rootId = rootId;
      account.derivationPath = derivationPath;
      account.keyKind = keyKind;
      account.recordKind = recordKind;
      return account;
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((NativeAccount)value);
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      NativeAccount account = (NativeAccount)value;
      StringConverter.writeString(buf, account.address);
      byte[] publicKey = account.publicKey;
      buf.putInt(publicKey.length);
      buf.put(publicKey);
      StringConverter.writeString(buf, account.rootId);
      StringConverter.writeString(buf, account.derivationPath);
      buf.putInt(account.keyKind.ordinal() + 1);
      buf.putInt(account.recordKind.ordinal() + 1);
   }

   @Override
   public Object read(ByteBuffer buf) {
      return readRecord(buf);
   }
}
