/*
 * UTF-8 helpers for strings sent to native code. lowerString returns a new buffer that holds only
 * the encoded bytes. writeString instead appends a 4-byte byte-length prefix and the bytes to a
 * buffer the caller has sized.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;


public abstract class StringConverter implements FfiConverter {
    public static RustBuffer.ByValue lowerString(String value) throws CharacterCodingException {
        CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        // With REPORT, malformed input such as an unpaired surrogate makes encode throw
        // CharacterCodingException instead of replacing the character.
        encoder.onMalformedInput(CodingErrorAction.REPORT);
        ByteBuffer encoded = encoder.encode(CharBuffer.wrap(value));
        // The buffer returned by encode ends at its last byte, so limit is the byte count, not the
        // char count: "é" gives 2.
        long limit = encoded.limit();
        RustBuffer.ByValue byValue = RustBufferHelper.allocRustBuffer(limit);
        ByteBuffer buffer = byValue.asByteBuffer();
        buffer.put(encoded);
        return byValue;
    }

    public static void writeString(ByteBuffer buf, String value) {
        try {
            CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            ByteBuffer encoded = encoder.encode(CharBuffer.wrap(value));
            // The prefix counts bytes, so "é" takes 4 + 2 = 6 bytes in buf.
            buf.putInt(encoded.limit());
            buf.put(encoded);
        } catch (Throwable thrown) {
            // Lets the checked CharacterCodingException escape even though writeString declares
            // none; sneakyThrow always throws, so this throw never completes.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
