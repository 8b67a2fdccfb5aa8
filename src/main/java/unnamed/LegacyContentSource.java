package unnamed;

/** APNG4Android's GifDecoder. */
public final class LegacyContentSource extends ContentSource {
    public LegacyContentSource(ByteBufferSource loader) {
        super(loader);
    }
}
