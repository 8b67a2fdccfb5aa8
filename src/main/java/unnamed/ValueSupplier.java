package unnamed;

/** Fresco's Supplier of a data source. */
public interface ValueSupplier {
    Object get();
}
