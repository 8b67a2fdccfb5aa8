package unnamed;

/** APNG4Android's WebPParser.isAWebP: a RIFF WEBP file whose VP8X chunk has the animation flag. */
public final class WebPParser {
    public static boolean isAWebP(ByteBufferReader reader) {
        try {
            if (!reader.text(4).equals("RIFF")) {
                return false;
            }
            reader.skip(4);
            if (!reader.text(4).equals("WEBP")) {
                return false;
            }
            while (reader.buffer.hasRemaining()) {
                String chunk = reader.text(4);
                long size = reader.number(4, true);
                if (chunk.equals("VP8X")) {
                    return (reader.number(1, false) & 2) != 0;
                }
                // Chunks are padded to an even size.
                reader.skip(size + (size & 1));
            }
        } catch (EndOfFileException e) {
            // A truncated file is not an animated WebP.
        }
        return false;
    }
}
