package unnamed;

/** Writes a value to a RegistrarTarget. */
public interface PairConsumer {
    void accept(Object value, Object target);
}
