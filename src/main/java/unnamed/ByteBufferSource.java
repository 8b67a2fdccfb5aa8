package unnamed;

import java.nio.ByteBuffer;

/** APNG4Android's ByteBufferLoader: the buffer that an animation decoder reads. */
public final class ByteBufferSource {
    public final ByteBuffer buffer;
    public final int kind;

    public ByteBufferSource(ByteBuffer buffer, int kind) {
        this.buffer = buffer;
        this.kind = kind;
    }
}
