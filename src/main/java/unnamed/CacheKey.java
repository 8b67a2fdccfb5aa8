package unnamed;

/** Glide's ObjectKey: the cache key of a model. */
public final class CacheKey {
    public final Object model;

    public CacheKey(Object model) {
        this.model = model;
    }
}
