/*
 * Serves a window of a parent ImmutableList without copying: it shares the parent's backing array
 * and maps each index by adding offset.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList {
    public final ImmutableList parent;
    public final transient int length;
    public final transient int offset;

    public ImmutableSubList(ImmutableList parent, int from, int length) {
        super(1);
        this.parent = parent;
        this.offset = from;
        this.length = length;
    }

    @Override
    public final int getEndIndex() {
        // For example, if the parent starts at 2, with offset 3 and length 4, the range is 5 to 9,
        // end exclusive.
        return this.parent.getStartIndex() + this.offset + this.length;
    }

    @Override
    public final int getStartIndex() {
        return this.parent.getStartIndex() + this.offset;
    }

    @Override
    public final Object[] getArray() {
        return this.parent.getArray();
    }

    @Override
    public final ImmutableList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's length, not the parent's size.
        ListChecks.checkFromToIndex(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // Delegating to the parent with shifted bounds keeps views from nesting: offset 3 and
        // subList(1, 3) become parent.subList(4, 6).
        return this.parent.subList(fromIndex + offset, toIndex + offset);
    }

    @Override
    public final Object get(int index) {
        // An index equal to or above length is rejected even when the parent has that slot.
        ListChecks.checkElementIndex(index, this.length);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
