package unnamed;

/** Glide's ModelLoader.LoadData: the cache key of a load and the fetcher that gets its data. */
public final class LoadData {
    public final CacheKey key;
    public final Object fetcher;

    public LoadData(CacheKey key, Object fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
