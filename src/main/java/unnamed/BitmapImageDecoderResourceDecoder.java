package unnamed;

import android.graphics.ImageDecoder;
import android.util.Size;

import java.io.IOException;

/**
 * Glide's ImageDecoder-based bitmap decoder (kind 0). A requested size scales the image so that
 * it covers both bounds, keeping its aspect; Integer.MIN_VALUE keeps the original size.
 */
public final class BitmapImageDecoderResourceDecoder {
    public final int kind;

    public BitmapImageDecoderResourceDecoder(int kind) {
        this.kind = kind;
    }

    public DecodedResource decode(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        return new DecodedResource(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            Size size = info.getSize();
            if (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) {
                float scale = Math.max(width / (float) size.getWidth(), height / (float) size.getHeight());
                decoder.setTargetSize(Math.round(size.getWidth() * scale), Math.round(size.getHeight() * scale));
            }
        }));
    }
}
