package unnamed;

import java.nio.ByteBuffer;

/**
 * APNG4Android's ByteBufferReader: reads a buffer from its start, leaving the buffer's own
 * position alone, through Glide's reader. Reading past the end throws EndOfFileException.
 */
public final class ByteBufferReader {
    public final ByteBuffer buffer;
    private final HeaderByteBufferReader reader;

    public ByteBufferReader(ByteBuffer source) {
        this.buffer = source.duplicate();
        this.buffer.position(0);
        this.reader = new HeaderByteBufferReader(this.buffer, 0);
    }

    public void skip(long count) throws EndOfFileException {
        if (this.reader.skip(count) < count) {
            throw new EndOfFileException();
        }
    }

    // The next count bytes as Latin-1 characters, such as a four-character code.
    public String text(int count) throws EndOfFileException {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append((char) this.reader.getUInt8());
        }
        return text.toString();
    }

    // An unsigned number of count bytes.
    public long number(int count, boolean littleEndian) throws EndOfFileException {
        long value = 0;
        for (int i = 0; i < count; i++) {
            long b = this.reader.getUInt8();
            value = littleEndian ? value | b << (8 * i) : value << 8 | b;
        }
        return value;
    }
}
