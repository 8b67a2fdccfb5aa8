package unnamed;

/** Glide's Resource: a decoded value. */
public interface Resource {
    Object get();
}
