package unnamed;

/** APNG4Android's FrameSeqDecoderResource: an animation's decoder and its size in bytes. */
public final class FrameSeqDecoderResource extends ResourceWrapper {
    public final int size;

    public FrameSeqDecoderResource(ContentSource source, int size) {
        super(source);
        this.size = size;
    }
}
