package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;

import unnamed.ErrorReporter;
import unnamed.WalletSource;

/**
 * Encodes WalletSource as a 4-byte, 1-based ordinal. The third constant is written as 3.
 */
public final class WalletSourceConverter implements SimpleFfiConverter {
    public static final WalletSourceConverter INSTANCE = new WalletSourceConverter();

    @Override
    public final Object lift(RustBuffer.ByValue byValue) {
        return (WalletSource) SimpleFfiConverter.super.lift(byValue);
    }

    @Override
    public final long allocationSize(Object obj) {
        WalletSource value = (WalletSource) obj;
        return 4;
    }

    @Override
    public final Object liftBuffer(RustBuffer.ByValue by) {
        return (WalletSource) SimpleFfiConverter.super.liftBuffer(by);
    }

    @Override
    public final void write(ByteBuffer buf, Object obj) {
        WalletSource value = (WalletSource) obj;
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public final Object read(ByteBuffer buf) {
        try {
            // Zero or anything above the number of constants falls outside the array. That case is
            // reported, which throws.
            return WalletSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException ex) {
            ErrorReporter.report("invalid enum value, something is very wrong!!", ex);
            return null;
        }
    }
}
