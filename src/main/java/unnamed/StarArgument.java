package unnamed;

/** The argument * for a type parameter: any type. */
public record StarArgument(TypeParameter parameter) {
}
