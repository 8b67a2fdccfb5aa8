package unnamed;

/** The Unsafe fast path is not available on Android. */
public final class RuntimeFeatures {
    public static final boolean fastPathAvailable = false;
    public static final boolean fastPathEnabled = false;
}
