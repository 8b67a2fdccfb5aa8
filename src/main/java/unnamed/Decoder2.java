package unnamed;

/**
 * canDecode reports whether decode applies to the given data.
 */
public interface Decoder2 {
    /** Returns true if this decoder can handle the given data. */
    boolean canDecode(Object data);

    LoadRequest decode(Object model, int size, int limit, DecodeOptions set);
}
