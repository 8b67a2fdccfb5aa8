package unnamed;

/** Glide's VideoDecoder options: the frame to take, -1 for the default frame. */
public final class VideoFrameOptions {
    public static final DecodeOptions.Key TARGET_FRAME = new DecodeOptions.Key("com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame", -1L);
}
