/*
 * Subclasses supply the array and its bounds; subList is shared by all of them.
 */
package unnamed;

import java.util.AbstractList;

/** A list over getArray()[getStartIndex(), getEndIndex()) that never changes. */
public abstract class ImmutableList extends AbstractList {
    public ImmutableList(int kind) {
    }

    public abstract Object[] getArray();

    public abstract int getStartIndex();

    public abstract int getEndIndex();

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        // A bad range throws; subList(2, 5) passes start 2 and count 3.
        ListChecks.checkFromToIndex(fromIndex, toIndex, size());
        return new ImmutableSubList(this, fromIndex, toIndex - fromIndex);
    }
}
