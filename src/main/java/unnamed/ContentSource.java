package unnamed;

/** APNG4Android's FrameSeqDecoder: the frame decoder of an animation, over its loader. */
public class ContentSource {
    public final ByteBufferSource loader;
    public Object reader;

    public ContentSource(ByteBufferSource loader) {
        this.loader = loader;
    }
}
