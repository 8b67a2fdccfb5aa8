/*
 * Serializes fixed-width fields one byte at a time through the inherited writeByte: four-character
 * codes and little-endian 24- and 32-bit integers.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferWriter extends ByteOutput {
   public BufferWriter(int capacity) {
      super(capacity);
   }
   
   // writes a four-character code, or skips four bytes when the code is missing or malformed
   public final void writeFourCc (String code) {
      // Each char keeps only its low byte, so characters above 255 are truncated; the skip branch
      // moves the position forward without writing, so the field still takes four bytes and later
      // fields keep their offsets.
      if (!TextUtils.isEmpty(code) && code.length() == 4) {
         writeByte((byte)(code.charAt(0) & 255));
         writeByte((byte)(code.charAt(1) & 255));
         writeByte((byte)(code.charAt(2) & 255));
         writeByte((byte)(code.charAt(3) & 255));
      } else {
         ByteBuffer buffer = (ByteBuffer)this.buffer;
         ((Buffer)buffer).position(buffer.position() + 4);
      }
   }

   // little-endian
   public final void writeInt24 (int value) {
      // Bits above the low 24 are dropped: 0x12345678 is written as 78 56 34.
      writeByte((byte)(value & 255));
      writeByte((byte)(value >> 8 & 255));
      writeByte((byte)(value >> 16 & 255));
   }

   // little-endian
   public final void writeInt32 (int value) {
      writeByte((byte)(value & 255));
      writeByte((byte)(value >> 8 & 255));
      writeByte((byte)(value >> 16 & 255));
      writeByte((byte)(value >> 24 & 255));
   }
}
