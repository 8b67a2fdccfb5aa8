package unnamed;

/** PairConsumer under the name register. */
public interface Registrar {
    void register(Object value, Object target);
}
