/*
 * Converts a list of UIntValue to a 4-byte count followed by one 4-byte int per element, and back
 * again.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.U64;
import unnamed.U64Math;
import unnamed.UIntValue;

import kotlin.collections.CollectionsKt;

public final class IntListConverter implements SimpleFfiConverter {
    public static final IntListConverter INSTANCE = new IntListConverter();

    @Override
    public final long allocationSize(Object obj) {
        List value = (List) obj;
        Iterable<UIntValue> iterable = value;
        ArrayList no = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Each element costs exactly 4 bytes. Three elements give 12 plus the 4-byte count, so 16
        // bytes, and an empty list gives 4.
        for (UIntValue opcode : iterable) {
            no.add(new U64(4));
        }
        return U64Math.sum(no) + 4;
    }

    @Override
    public final RustBuffer.ByValue lowerValue(Object value) {
        return SimpleFfiConverter.super.lowerValue((List) value);
    }

    @Override
    public final Object liftBuffer(RustBuffer.ByValue by) {
        return (List) SimpleFfiConverter.super.liftBuffer(by);
    }

    @Override
    public final void write(ByteBuffer buf, Object obj) {
        List value = (List) obj;
        buf.putInt(value.size());
        Iterable<UIntValue> iterable = value;
        for (UIntValue opcode : iterable) {
            // Only the wrapped int value is written; nothing in the layout marks the element type.
            buf.putInt(opcode.value);
        }
    }

    @Override
    public final Object read(ByteBuffer buf) {
        // The leading count bounds the loop, and a negative count makes the ArrayList constructor
        // throw IllegalArgumentException.
        int limit = buf.getInt();
        ArrayList list = new ArrayList(limit);
        for (int i = 0; i < limit; i++) {
            // Each raw int is rewrapped as a UIntValue, so the result has the same element type
            // that write accepts.
            list.add(new UIntValue(buf.getInt()));
        }
        return list;
    }
}
