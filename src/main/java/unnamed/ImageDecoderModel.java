/*
 * Decodes images through the platform ImageDecoder, taking either a ByteBuffer or an InputStream
 * depending on the kind given at construction. handles only casts the input to the type expected
 * for that kind and then reports true, so an input of the wrong type raises ClassCastException
 * there. decode turns the input into an ImageDecoder source and hands it to the wrapped
 * BitmapImageDecoderResourceDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageDecoderModel implements Decoder {
    public final int kind;
    public final BitmapImageDecoderResourceDecoder decoder;

    public ImageDecoderModel(int i) {
        this.kind = i;
        switch (this.kind) {
            case 1:
                this.decoder = new BitmapImageDecoderResourceDecoder(0);
                break;
            default:
                this.decoder = new BitmapImageDecoderResourceDecoder(0);
                break;
        }
    }

    @Override
    public final boolean handles(Object obj, DecodeOptions options) {
        // kind 0 decodes from a ByteBuffer, any other kind from an InputStream
        switch (this.kind) {
            case 0:
                // A null input passes the cast, so handles still returns true for it.
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                break;
            default:
                InputStream inputStream = (InputStream) obj;
                break;
        }
        return true;
    }

    @Override
    public final DecodedResource decode(Object obj, int i, int i2, DecodeOptions options) throws IOException {
        switch (this.kind) {
            case 0:
                // The two int arguments and the options are passed to the wrapped decoder
                // unchanged.
                return this.decoder.decode(ImageDecoder.createSource((ByteBuffer) obj), i, i2, options);
            default:
                // A stream is first converted with StreamUtils.toByteBuffer, so both kinds end up
                // on the same ByteBuffer source path.
                return this.decoder.decode(ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) obj)), i, i2, options);
        }
    }
}
