package unnamed;

/**
 * APNG4Android's AVIFParser.isAVIF, last in SvgDecoder's animation branch: an ISO-BMFF ftyp box
 * first, whose major brand or one of its compatible brands is avif or avis.
 */
public final class AVIFParser {
    public static boolean isAVIF(ByteBufferReader reader) {
        try {
            long size = reader.number(4, false);
            if (!reader.text(4).equals("ftyp")) {
                return false;
            }
            // The major brand, the minor version, then the compatible brands up to the box's end.
            for (long at = 8; at + 4 <= size; at += 4) {
                String brand = reader.text(4);
                if (at != 12 && (brand.equals("avif") || brand.equals("avis"))) {
                    return true;
                }
            }
            return false;
        } catch (EndOfFileException e) {
            return false;
        }
    }
}
