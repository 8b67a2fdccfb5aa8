package unnamed;

/** APNG4Android's APNGDecoder. */
public final class StreamContentSource extends ContentSource {
    public StreamContentSource(ByteBufferSource loader) {
        super(loader);
    }
}
