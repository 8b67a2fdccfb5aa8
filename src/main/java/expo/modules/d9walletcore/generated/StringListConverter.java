/*
 * Converts string lists to and from a 4-byte count followed by each string as a 4-byte byte length
 * and its UTF-8 bytes. allocationSize gives an upper bound rather than the exact size, and
 * lowerValue then records the length actually written.
 */
package expo.modules.d9walletcore.generated;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.U64;
import unnamed.U64Math;

import kotlin.collections.CollectionsKt;

public final class StringListConverter implements SimpleFfiConverter {
    public static final StringListConverter INSTANCE = new StringListConverter();

    @Override
    public long allocationSize(Object value) {
        List<String> list = (List) value;
        Iterable<String> iterable = list;
        ArrayList sizes = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String singleVal : iterable) {
            // Worst case of three UTF-8 bytes per char plus the length prefix.
            sizes.add(new U64(singleVal.length() * 3L + 4L));
        }
        // For example, ["héllo"] is sized 5*3+4 = 19 plus 4 for the count, 23 bytes in all, though
        // it writes only 4+4+6 = 14.
        return U64Math.sum(sizes) + 4;
    }

    @Override
    public void write(ByteBuffer buf, Object value) {
        try {
            List<String> list = (List) value;
            buf.putInt(list.size());
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                Charset charset = StandardCharsets.UTF_8;
                // A fresh encoder is made for each string. With REPORT, malformed input such as an
                // unpaired surrogate makes encode throw CharacterCodingException.
                CharsetEncoder newEncoder = charset.newEncoder();
                newEncoder.onMalformedInput(CodingErrorAction.REPORT);
                ByteBuffer encoded = newEncoder.encode(CharBuffer.wrap(str));
                // limit is the encoded byte count, not the char count.
                buf.putInt(encoded.limit());
                buf.put(encoded);
            }
        } catch (Throwable thrown) {
            // The checked coding exception escapes unchanged, even though write does not declare
            // it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public List<String> read(ByteBuffer buf) {
        int len = buf.getInt();
        List list = new ArrayList(len);
        for (int _i = 0; _i < len; _i++) {
            int byteLen = buf.getInt();
            byte[] byteArr = new byte[byteLen];
            buf.get(byteArr);
            // Decoding does not report errors, so invalid byte sequences become replacement
            // characters.
            list.add(new String(byteArr, StandardCharsets.UTF_8));
        }
        return list;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
