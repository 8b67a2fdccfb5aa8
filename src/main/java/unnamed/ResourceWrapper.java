package unnamed;

/** Glide's SimpleResource: holds a decoded value as it is. */
public class ResourceWrapper implements Resource {
    public final int kind;
    public final Object value;

    public ResourceWrapper(Object value) {
        this(0, value);
    }

    // kind 3 is a bitmap the resource does not own.
    public ResourceWrapper(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
