package unnamed;

/** AndroidX's SimpleArrayMap: an array map of size entries, keys and values alternating in array. */
public class SimpleArrayMap {
    public Object[] array;
    public int size;

    public SimpleArrayMap(Object... keysAndValues) {
        this.array = keysAndValues;
        this.size = keysAndValues.length / 2;
    }

    /** The key at index. */
    public Object keyAt(int index) {
        return array[2 * index];
    }

    /** The value at index. */
    public Object valueAt(int index) {
        return array[2 * index + 1];
    }

    // Removes the entry at index, moving the later ones down.
    public Object removeAt(int index) {
        Object removed = valueAt(index);
        System.arraycopy(array, 2 * index + 2, array, 2 * index, 2 * (--size - index));
        array[2 * size] = null;
        array[2 * size + 1] = null;
        return removed;
    }
}
