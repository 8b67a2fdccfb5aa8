package unnamed;

/** A fully qualified class or annotation name. */
public record QualifiedName(String name) {
    @Override
    public String toString() {
        return name;
    }
}
