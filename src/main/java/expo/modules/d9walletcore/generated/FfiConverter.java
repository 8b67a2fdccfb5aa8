/*
 * Defines how a value is sized, written and read in a byte buffer, and builds the two native
 * transfers on top of that. lowerValue allocates a native buffer of allocationSize bytes and
 * writes the value into it. liftBuffer reads a value back, rejects leftover bytes and frees the
 * buffer whether or not the read succeeds.
 */
package expo.modules.d9walletcore.generated;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface FfiConverter {
    Object read(ByteBuffer buf);
    default RustBuffer.ByValue lowerValue(Object value) {
        long allocationSize = allocationSize(value);
        RustBuffer.ByValue buffer = RustBufferHelper.allocRustBuffer(allocationSize);
        try {
            Pointer pointer = buffer.data;
            ByteBuffer byteBuf = pointer.getByteBuffer(0L, buffer.capacity);
            byteBuf.order(ByteOrder.BIG_ENDIAN);
            write(byteBuf, value);
            // Records the bytes actually written, which can be fewer than the capacity that was
            // asked for.
            buffer.writeField("len", Long.valueOf(byteBuf.position()));
            return buffer;
        } catch (Throwable th) {
            // The buffer is freed only on failure; on success it is returned to the caller.
            RustBufferHelper.freeRustBuffer(buffer);
            throw th;
        }
    }
    default Object liftBuffer(RustBuffer.ByValue data) {
        ByteBuffer byteBuf = data.asByteBuffer();
        try {
            Object read = read(byteBuf);
            if (byteBuf.hasRemaining()) {
                throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
            return read;
        } finally {
            RustBufferHelper.freeRustBuffer(data);
        }
    }
    long allocationSize(Object obj);
    void write(ByteBuffer buf, Object value);
}
