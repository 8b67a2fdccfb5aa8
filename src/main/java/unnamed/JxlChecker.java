package unnamed;

/** APNG4Android's AVIFParser.isAVIF, last in SvgDecoder's animation branch: an ISO-BMFF ftyp box first. */
public final class JxlChecker {
    public static boolean isJxl(ByteBufferReader reader) {
        try {
            reader.skip(4);
            return reader.text(4).equals("ftyp");
        } catch (fa1 e) {
            return false;
        }
    }
}
