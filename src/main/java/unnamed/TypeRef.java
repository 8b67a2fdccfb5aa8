package unnamed;

/** A type as declarations hold it; every one is a TypeNode. */
public interface TypeRef {
}
