package unnamed;

/**
 * APNG4Android's APNGParser.isAPNG, second in SvgDecoder's animation branch: a PNG with an acTL
 * (animation control) chunk.
 */
public final class APNGParser {
    public static boolean isAPNG(ByteBufferReader reader) {
        try {
            if (!reader.text(8).equals("\u0089PNG\r\n\u001a\n")) {
                return false;
            }
            while (reader.buffer.hasRemaining()) {
                long size = reader.number(4, false);
                if (reader.text(4).equals("acTL")) {
                    return true;
                }
                // The chunk's data and CRC.
                reader.skip(size + 4);
            }
        } catch (EndOfFileException e) {
            // A truncated file is not an APNG.
        }
        return false;
    }
}
