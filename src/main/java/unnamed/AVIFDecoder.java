/*
 * Wraps a ByteBufferSource as a ContentSource and hands the loader straight to the superclass.
 */
package unnamed;

/** APNG4Android's AVIFDecoder. */
public final class AVIFDecoder extends ContentSource {
    public AVIFDecoder(ByteBufferSource loader) {
        super(loader);
    }
}
