/*
 * Works over the window bytes[pos, limit) of a shared array, and every read advances pos through
 * take. A nested message becomes a new reader over a slice of the same array, without copying. The
 * outer reader has already moved past that slice, so it continues with the next field.
 */
package unnamed;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads protobuf wire format from bytes[pos, limit). readTag gives 0 at the end; input that ends
 * inside a value throws EOFException.
 */
public final class ProtoReader {
    private final byte[] bytes;
    private final int limit;
    private int pos;

    public ProtoReader(byte[] bytes) {
        this(bytes, 0, bytes.length);
    }

    private ProtoReader(byte[] bytes, int pos, int limit) {
        this.bytes = bytes;
        this.pos = pos;
        this.limit = limit;
    }

    public static void checkWireType(int field, int expected, int actual) {
        if (actual != expected) {
            throw new IllegalStateException("Field " + field + " has wire type " + actual + ", expected " + expected);
        }
    }

    // Moves past count bytes and returns where they start.
    private int take(int count) throws EOFException {
        // A negative count catches a length varint that went negative when cast to int. Comparing
        // against limit - pos avoids the overflow that pos + count could hit.
        if (count < 0 || count > limit - pos) {
            throw new EOFException("Truncated message");
        }
        pos += count;
        return pos - count;
    }

    public int readTag() throws EOFException {
        // The tag packs fieldNumber << 3 | wireType. For example, field 1 with wire type 2 reads
        // as 10.
        return pos == limit ? 0 : (int) readVarint();
    }

    public long readVarint() throws EOFException {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            // Each byte contributes its low seven bits at the next shift. A byte that is
            // non-negative as signed has its high bit clear and ends the value. For example, 0x96
            // 0x01 gives 0x16 + (1 << 7) = 150.
            byte b = bytes[take(1)];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                return value;
            }
        }
    }

    public byte[] readBytes() throws EOFException {
        int length = (int) readVarint();
        int start = take(length);
        return Arrays.copyOfRange(bytes, start, start + length);
    }

    public String readString() throws EOFException {
        return new String(readBytes(), StandardCharsets.UTF_8);
    }

    /** A reader over the length-delimited message that follows. */
    public ProtoReader readMessage() throws EOFException {
        int length = (int) readVarint();
        int start = take(length);
        // The child sees only [start, start + length) of the same array.
        return new ProtoReader(bytes, start, start + length);
    }

    public void skipField(int wireType) throws EOFException {
        switch (wireType) {
            // Wire types are 0 varint, 1 fixed 64-bit, 2 length-delimited and 5 fixed 32-bit. The
            // group types 3 and 4 fall to the exception.
            case 0 -> readVarint();
            case 1 -> take(8);
            case 2 -> take((int) readVarint());
            case 5 -> take(4);
            default -> throw new IllegalStateException("Unsupported wire type " + wireType);
        }
    }
}
