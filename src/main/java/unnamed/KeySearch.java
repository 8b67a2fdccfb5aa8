package unnamed;

public final class KeySearch {
    /** The index of key in the ascending keys[0..size), else ~ its insertion point. */
    public static int binarySearch(int size, int key, int[] keys) {
        return java.util.Arrays.binarySearch(keys, 0, size, key);
    }
}
