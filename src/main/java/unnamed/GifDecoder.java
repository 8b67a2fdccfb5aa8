/*
 * Passes its byte source straight to ContentSource's constructor and adds nothing.
 */
package unnamed;

/** APNG4Android's GifDecoder. */
public final class GifDecoder extends ContentSource {
    public GifDecoder(ByteBufferSource loader) {
        super(loader);
    }
}
