/*
 * Encodes an optional U64 as a flag byte, 0 for null and 1 otherwise, followed by the 8-byte value
 * when present. The size is therefore 1 or 9 bytes.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.U64;

public final class NullableLongConverter implements SimpleFfiConverter {
    public static final NullableLongConverter INSTANCE = new NullableLongConverter();

    @Override
    public long allocationSize(Object value) {
        U64 u64 = (U64) value;
        if (u64 == null) {
            return 1;
        }
        return 9;
    }

    @Override
    public void write(ByteBuffer buf, Object value) {
        U64 u64 = (U64) value;
        if (u64 == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            buf.putLong(u64.value);
        }
    }

    @Override
    public Object read(ByteBuffer buf) {
        byte it = buf.get();
        // Any nonzero flag byte is read as a present value.
        if (it == 0) {
            return null;
        }
        return new U64(buf.getLong());
    }
}
