/*
 * Converts ExportKind to and from a 4-byte, 1-based ordinal, which is the form WalletSession
 * passes to the native call through lowerValue.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.ExportKind;

public final class ExportKindConverter implements SimpleFfiConverter {
    public static final ExportKindConverter INSTANCE = new ExportKindConverter();

    @Override
    public final long allocationSize(Object obj) {
        ExportKind value = (ExportKind) obj;
        // Every constant encodes as a single int, so the size is 4 whatever the value.
        return 4;
    }

    @Override
    public final RustBuffer.ByValue lowerValue(Object value) {
        return SimpleFfiConverter.super.lowerValue((ExportKind) value);
    }

    @Override
    public final Object liftBuffer(RustBuffer.ByValue by) {
        return (ExportKind) SimpleFfiConverter.super.liftBuffer(by);
    }

    @Override
    public final void write(ByteBuffer buf, Object obj) {
        ExportKind value = (ExportKind) obj;
        // For example, the second constant is written as 2, and read maps 2 back to array index 1.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public final Object read(ByteBuffer buf) {
        try {
            // Subtracting 1 undoes the +1 from write(). Out-of-range values are reported, which
            // throws.
            return ExportKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException ex) {
            ErrorReporter.report("invalid enum value, something is very wrong!!", ex);
            // Reached only if report returns normally, in which case the caller gets null.
            return null;
        }
    }
}
