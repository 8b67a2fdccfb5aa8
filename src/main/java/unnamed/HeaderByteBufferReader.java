package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

/**
 * Reads and digests through one ByteBuffer, and every read moves its position.
 */
public final class HeaderByteBufferReader implements ImageHeaderReader, CacheKeyUpdater {
    public final ByteBuffer x;

    public HeaderByteBufferReader(ByteBuffer byteBuffer, int mode) {
        switch (mode) {
            case 1:
                this.x = byteBuffer;
                // Mode 1 forces big-endian; other modes keep the buffer's order.
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                break;
            default:
                this.x = byteBuffer;
                break;
        }
    }

    // Reads one unsigned byte.
    @Override
    public short getUInt8() throws EndOfFileException {
        if (this.x.remaining() < 1) {
            throw new EndOfFileException();
        }
        // Masking gives 0..255, so byte -1 reads as 255.
        return (short) (this.x.get() & 255);
    }

    // Reads an unsigned 16-bit value, high byte first.
    @Override
    public int getUInt16() throws EndOfFileException {
        // Bytes 0x12 then 0x34 give 0x1234. If only one byte is left, it is consumed before
        // EndOfFileException is thrown.
        int high = getUInt8() << 8;
        return getUInt8() | high;
    }

    @Override
    public long skip(long count) {
        // Clamped to what remains, so this returns 0 at the end.
        int skipped = (int) Math.min(this.x.remaining(), count);
        ((Buffer) this.x).position(this.x.position() + skipped);
        return skipped;
    }

    public HeaderByteBufferReader() {
        this.x = ByteBuffer.allocate(8);
    }

    // Adds the key bytes and the long value to the digest.
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        Long longValue = (Long) value;
        messageDigest.update(keyBytes);
        // The position resets to 0 so the long fills the shared array before it is digested; the
        // lock guards that array.
        synchronized (this.x) {
            ((Buffer) this.x).position(0);
            messageDigest.update(this.x.putLong(longValue.longValue()).array());
        }
    }

    // Copies up to count bytes into the array; -1 when nothing is left.
    @Override
    public int read(byte[] bytes, int count) {
        int available = Math.min(count, this.x.remaining());
        if (available == 0) {
            // Returns -1 also when count is 0. Data always lands from index 0.
            return -1;
        }
        this.x.get(bytes, 0, available);
        return available;
    }
}
