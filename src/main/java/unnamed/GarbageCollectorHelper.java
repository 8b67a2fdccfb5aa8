package unnamed;

public final class GarbageCollectorHelper {
    /** The value of a removed entry until gc drops it. */
    public static final Object DELETED = new Object();

    // Moves the live entries to the front, in order, and clears the garbage flag.
    public static void gc(SparseObjectArray array) {
        int live = 0;
        for (int i = 0; i < array.size; i++) {
            Object value = array.values[i];
            if (value != DELETED) {
                array.keys[live] = array.keys[i];
                array.values[live++] = value;
            }
        }
        java.util.Arrays.fill(array.values, live, array.size, null);
        array.size = live;
        array.garbage = false;
    }
}
