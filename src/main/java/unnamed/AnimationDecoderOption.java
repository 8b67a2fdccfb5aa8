/*
 * Four boolean decode options, one for each animated format: WebP, APNG, GIF and AVIF. Each is
 * keyed by a fully qualified name and defaults to false, so every animated decoder stays enabled
 * unless an option set to true turns it off.
 */
package unnamed;

/**
 * APNG4Android's AnimationDecoderOption: true turns off one format of the animation decoder.
 */
public final class AnimationDecoderOption {
    public static final DecodeOptions.Key DISABLE_ANIMATION_WEBP_DECODER = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_WEBP_DECODER", false);
    public static final DecodeOptions.Key DISABLE_ANIMATION_APNG_DECODER = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_APNG_DECODER", false);
    public static final DecodeOptions.Key DISABLE_ANIMATION_GIF_DECODER = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_GIF_DECODER", false);
    public static final DecodeOptions.Key DISABLE_ANIMATION_AVIF_DECODER = new DecodeOptions.Key("com.github.penfeizhou.animation.glide.AnimationDecoderOption.DISABLE_ANIMATION_AVIF_DECODER", false);
}
