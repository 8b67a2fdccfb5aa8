/*
 * Encodes a byte array as a 4-byte length followed by its bytes, and decodes that layout. For a
 * 10-byte array, allocationSize gives 14.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

public final class ByteArrayConverter implements SimpleFfiConverter {
    public static final ByteArrayConverter INSTANCE = new ByteArrayConverter();

    @Override
    public long allocationSize(Object value) {
        byte[] input = (byte[]) value;
        return input.length + 4L;
    }

    @Override
    public void write(ByteBuffer buf, Object value) {
        byte[] input = (byte[]) value;
        buf.putInt(input.length);
        buf.put(input);
    }

    @Override
    public Object read(ByteBuffer buf) {
        int len = buf.getInt();
        // The length prefix decides how many bytes are consumed.
        byte[] byteArr = new byte[len];
        buf.get(byteArr);
        return byteArr;
    }
}
