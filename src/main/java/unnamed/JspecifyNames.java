/*
 * Keeps fully qualified annotation names as shared QualifiedName constants, one for each
 * annotation.
 */
package unnamed;

/** Annotations that set a default nullability for the declarations inside them. */
public final class JspecifyNames {
    /**
     * The older jspecify package name, listed beside the current org.jspecify.annotations one.
     */
    public static final QualifiedName JSPECIFY_OLD_NULL_MARKED = new QualifiedName("org.jspecify.nullness.NullMarked");
    public static final QualifiedName JSPECIFY_NULL_MARKED = new QualifiedName("org.jspecify.annotations.NullMarked");
    /**
     * NullUnmarked sets no default of its own; it undoes one set by an enclosing NullMarked.
     */
    public static final QualifiedName JSPECIFY_NULL_UNMARKED = new QualifiedName("org.jspecify.annotations.NullUnmarked");
    /**
     * The javax pair sets defaults for parameters only, nonnull or nullable.
     */
    public static final QualifiedName PARAMETERS_ARE_NONNULL_BY_DEFAULT = new QualifiedName("javax.annotation.ParametersAreNonnullByDefault");
    public static final QualifiedName PARAMETERS_ARE_NULLABLE_BY_DEFAULT = new QualifiedName("javax.annotation.ParametersAreNullableByDefault");
}
