package unnamed;

/** Glide's Resource: a decoded value. */
public interface yd5 {
    Object get();
}
