package unnamed;

/** An enum value of a message; map hashing refuses it. */
public interface DeferredValue {
}
