package unnamed;

/**
 * One encode method under four names. Each codec overrides one of them; each default hands on to
 * the next name, so every name reaches the one overridden.
 */
public interface CodecAdapter extends PairConsumer, Registrar {
    @Override
    default void register(Object value, Object target) {
        apply(value, target);
    }

    default void apply(Object value, Object target) {
        encode(value, target);
    }

    default void encode(Object value, Object target) {
        accept(value, target);
    }

    @Override
    default void accept(Object value, Object target) {
        register(value, target);
    }
}
