package unnamed;

/** Annotations that set a default nullability for the declarations inside them. */
public final class JspecifyNames {
    public static final QualifiedName NAME_A = new QualifiedName("org.jspecify.nullness.NullMarked");
    public static final QualifiedName NAME_B = new QualifiedName("org.jspecify.annotations.NullMarked");
    public static final QualifiedName NAME_C = new QualifiedName("org.jspecify.annotations.NullUnmarked");
    public static final QualifiedName NAME_H = new QualifiedName("javax.annotation.ParametersAreNonnullByDefault");
    public static final QualifiedName NAME_I = new QualifiedName("javax.annotation.ParametersAreNullableByDefault");
}
