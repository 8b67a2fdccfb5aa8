package unnamed;

/** An array map of X entries: keys and values alternate in z. */
public class li {
    public Object[] z;
    public int X;

    public li(Object... keysAndValues) {
        this.z = keysAndValues;
        this.X = keysAndValues.length / 2;
    }

    /** The key at index. */
    public Object f(int index) {
        return z[2 * index];
    }

    /** The value at index. */
    public Object j(int index) {
        return z[2 * index + 1];
    }

    // Removes the entry at index, moving the later ones down.
    public Object h(int index) {
        Object removed = j(index);
        System.arraycopy(z, 2 * index + 2, z, 2 * index, 2 * (--X - index));
        z[2 * X] = null;
        z[2 * X + 1] = null;
        return removed;
    }
}
