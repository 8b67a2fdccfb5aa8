package unnamed;

/**
 * Glide's ModelLoader: handles reports whether buildLoadData applies to the given model.
 */
public interface ModelLoader {
    /** Returns true if this loader can handle the given model. */
    boolean handles(Object model);

    LoadData buildLoadData(Object model, int width, int height, DecodeOptions options);
}
