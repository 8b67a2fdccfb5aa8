package unnamed;

/** A type with one constructor and its arguments; every one is a FlatType. */
public interface ConcreteType extends ResolvedType {
}
