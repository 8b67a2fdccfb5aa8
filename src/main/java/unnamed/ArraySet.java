package unnamed;

/** AndroidX's ArraySet: its size elements, in order, in array. */
public class ArraySet {
    public Object[] array;
    public int size;

    public ArraySet(Object... elements) {
        this.array = elements;
        this.size = elements.length;
    }

    // Removes the element at index, moving the later ones down.
    public Object removeAt(int index) {
        Object removed = array[index];
        System.arraycopy(array, index + 1, array, index, --size - index);
        array[size] = null;
        return removed;
    }
}
