/*
 * Converts MultisigResult to and from bytes. allocationSize reserves an upper bound: three bytes
 * per UTF-16 unit plus a four-byte prefix for each string, and four bytes for the count. write
 * encodes each string with a fresh UTF-8 encoder and writes its exact byte length. Checked
 * encoding exceptions pass through rethrow so write keeps a signature with no checked exceptions.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import unnamed.MultisigResult;
import unnamed.U64;
import unnamed.U64Math;

import kotlin.collections.CollectionsKt;

/**
 * Serializes MultisigResult as a count-prefixed list of signatories followed by the address. Each
 * string is a four-byte length then its UTF-8 bytes, and read consumes them in the same order.
 */
public final class MultisigResultConverter implements SimpleFfiConverter {
   public static final MultisigResultConverter INSTANCE = new MultisigResultConverter();

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.lift(value);
   }

   @Override
   public long allocationSize(Object value) {
      MultisigResult result = (MultisigResult)value;
      ArrayList names = result.signatories;
      // Per-name sizes are gathered as U64 values and totalled by U64Math.sum.
      ArrayList sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));
      for (String name : (ArrayList<String>)names) {
         // worst-case UTF-8 size plus the length prefix
         long nameSize = (long)name.length() * 3L + 4L;
         sizes.add(new U64(nameSize));
      }

      // The 4 is the signatory count prefix.
      long listSize = U64Math.sum(sizes) + 4L;
      // Example: address "xyz" reserves 3 * 3 + 4 = 13 bytes, though its UTF-8 form uses only 3 + 4.
      return (long)result.address.length() * 3L + 4L + listSize;
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue value) {
      return SimpleFfiConverter.super.liftBuffer(value);
   }

   @Override
   public void write(ByteBuffer buf, Object value) {
      try {
         MultisigResult result = (MultisigResult)value;
         ArrayList names = result.signatories;
         buf.putInt(names.size());
         for (String name : (ArrayList<String>)names) {
            CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
            // REPORT makes malformed input, such as an unpaired surrogate, throw a
            // CharacterCodingException instead of being replaced.
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            ByteBuffer encoded = encoder.encode(CharBuffer.wrap(name));
            // encode returns a buffer positioned at zero, so limit is the encoded byte count. put
            // then copies exactly those bytes after the prefix.
            buf.putInt(encoded.limit());
            buf.put(encoded);
         }

         String address = result.address;
         CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
         encoder.onMalformedInput(CodingErrorAction.REPORT);
         ByteBuffer encoded = encoder.encode(CharBuffer.wrap(address));
         buf.putInt(encoded.limit());
         buf.put(encoded);
      } catch (Throwable thrown) {
         // rethrow's type parameter is inferred as an unchecked type, so a checked
         // CharacterCodingException leaves write unwrapped. The throw keyword is there only
         // because rethrow never returns normally.
         throw rethrow(thrown);
      }
   }

   @Override
   public Object read(ByteBuffer buf) {
      // The count sizes both the loop and the ArrayList capacity. A negative count makes the
      // constructor throw IllegalArgumentException.
      int count = buf.getInt();
      ArrayList names = new ArrayList<>(count);
      for (int index = 0; index < count; index++) {
         byte[] bytes = new byte[buf.getInt()];
         buf.get(bytes);
         Charset charset = StandardCharsets.UTF_8;
         names.add(new String(bytes, charset));
      }

      byte[] addressBytes = new byte[buf.getInt()];
      buf.get(addressBytes);
      Charset charset = StandardCharsets.UTF_8;
      String address = new String(addressBytes, charset);
      MultisigResult result = new MultisigResult();
      result.signatories = names;
      result.address = address;
      return result;
   }

   // rethrows checked encoding errors without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
