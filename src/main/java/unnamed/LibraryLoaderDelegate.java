package unnamed;

/** How NativeLoader loads a native library by its short name; true when it was loaded. */
public interface LibraryLoaderDelegate {
    boolean loadLibrary(String name);
}
