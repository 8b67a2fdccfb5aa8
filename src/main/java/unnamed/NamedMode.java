package unnamed;

/** A named visibility; isPublicAPI tells whether it is part of the public API. */
public abstract class NamedMode {
    public final String name;
    public final boolean isPublicAPI;

    protected NamedMode(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }
}
