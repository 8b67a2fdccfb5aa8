package unnamed;

/** The projection written on a type argument: none, in or out. */
public enum ProjectionKind {
    INVARIANT, IN, OUT
}
