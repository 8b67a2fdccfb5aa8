package unnamed;

public final class FastPathConfig {
    /** The byte[] base offset the fast path would use. */
    public static final int offset = 0;
}
