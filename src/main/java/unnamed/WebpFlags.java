package unnamed;

/**
 * APNG4Android's AnimationDecoderOption: true turns off one format of the animation decoder.
 * B is WebP, C APNG, A GIF and E AVIF.
 */
public final class WebpFlags {
    public static final DecodeOptions.Key KEY_B = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER", false);
    public static final DecodeOptions.Key KEY_C = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER", false);
    public static final DecodeOptions.Key KEY_A = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_GIF_DECODER", false);
    public static final DecodeOptions.Key KEY_E = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_AVIF_DECODER", false);
}
