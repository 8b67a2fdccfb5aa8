package unnamed;

/** An array set: its X elements, in order, in y. */
public class qi {
    public Object[] y;
    public int X;

    public qi(Object... elements) {
        this.y = elements;
        this.X = elements.length;
    }

    // Removes the element at index, moving the later ones down.
    public Object a(int index) {
        Object removed = y[index];
        System.arraycopy(y, index + 1, y, index, --X - index);
        y[X] = null;
        return removed;
    }
}
