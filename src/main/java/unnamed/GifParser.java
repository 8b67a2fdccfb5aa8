package unnamed;

/** APNG4Android's GifParser.isGif, third in SvgDecoder's animation branch: a GIF87a or GIF89a header. */
public final class GifParser {
    public static boolean isGif(ByteBufferReader reader) {
        try {
            String header = reader.text(6);
            return header.equals("GIF87a") || header.equals("GIF89a");
        } catch (EndOfFileException e) {
            return false;
        }
    }
}
