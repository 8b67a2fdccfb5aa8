package unnamed;

import java.nio.ByteBuffer;

/** APNG4Android's ByteBufferWriter: writes bytes into a buffer of a fixed capacity. */
public class ByteOutput {
    public final ByteBuffer buffer;

    public ByteOutput(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public void writeByte(byte b) {
        this.buffer.put(b);
    }
}
