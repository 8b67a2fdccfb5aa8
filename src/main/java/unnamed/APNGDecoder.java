/*
 * Wraps a ByteBufferSource as a ContentSource and hands the loader straight to the superclass.
 */
package unnamed;

/** APNG4Android's APNGDecoder. */
public final class APNGDecoder extends ContentSource {
    public APNGDecoder(ByteBufferSource loader) {
        super(loader);
    }
}
