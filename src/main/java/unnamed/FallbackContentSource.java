package unnamed;

/** APNG4Android's AVIFDecoder. */
public final class FallbackContentSource extends ContentSource {
    public FallbackContentSource(ByteBufferSource loader) {
        super(loader);
    }
}
