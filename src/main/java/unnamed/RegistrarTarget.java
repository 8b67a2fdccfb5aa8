package unnamed;

/** Where a codec writes a value's fields. */
public interface RegistrarTarget {
}
