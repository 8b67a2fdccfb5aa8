package unnamed;

import java.io.IOException;

/**
 * Glide's ResourceDecoder. Implementations name the check handles or canDecode; each name calls
 * the other, so an implementation overrides one of them.
 */
public interface Decoder {
    default boolean handles(Object data, DecodeOptions options) {
        return canDecode(data, options);
    }

    default boolean canDecode(Object data, DecodeOptions options) {
        return handles(data, options);
    }

    Resource decode(Object data, int width, int height, DecodeOptions options) throws IOException;
}
