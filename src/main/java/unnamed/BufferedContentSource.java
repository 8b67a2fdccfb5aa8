package unnamed;

/** APNG4Android's WebPDecoder. */
public final class BufferedContentSource extends ContentSource {
    public BufferedContentSource(ByteBufferSource loader) {
        super(loader);
    }
}
