package unnamed;

/** A field annotation type that codec registrations name. */
public @interface RegisteredComponent {
}
