/*
 * A final ContentSource whose only constructor passes its ByteBufferSource unchanged to the
 * superclass.
 */
package unnamed;

/** APNG4Android's WebPDecoder. */
public final class WebPDecoder extends ContentSource {
    public WebPDecoder(ByteBufferSource loader) {
        super(loader);
    }
}
