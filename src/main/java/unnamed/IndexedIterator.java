package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMutableIterator;

/**
 * Index-based iterator. Kinds 0 and 1 read from li through f or j, and any other kind reads qi's y
 * array.
 */
public final class IndexedIterator implements Iterator, KMutableIterator {
    public int cursor;
    public boolean canRemove;
    public Object owner;
    /**
     * Read once from X at construction. Only remove() here adjusts it.
     */
    public int size;
    public int kind;

    public IndexedIterator(qi set) {
        this(set.X);
        this.kind = 2;
        this.owner = set;
    }

    @Override
    public boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            int index = this.cursor;
            Object element = switch (this.kind) {
                case 0 -> ((li) this.owner).f(index);
                case 1 -> ((li) this.owner).j(index);
                default -> ((qi) this.owner).y[index];
            };
            this.cursor++;
            this.canRemove = true;
            return element;
        }
        FailureLogger.noSuchElement();
        return null;
    }

    @Override
    public void remove() {
        if (this.canRemove) {
            // Stepping the cursor back makes the next call return the element that moved into the
            // removed slot.
            int index = this.cursor - 1;
            this.cursor = index;
            switch (this.kind) {
                case 0:
                    ((li) this.owner).h(index);
                    break;
                case 1:
                    ((li) this.owner).h(index);
                    break;
                default:
                    ((qi) this.owner).a(index);
                    break;
            }
            this.size--;
            // Cleared so that a second remove() needs another next() first.
            this.canRemove = false;
            return;
        }
        CoroutineGuard.fail("Call next() before removing an element.");
    }

    public IndexedIterator(li map, int kind) {
        this(map.X);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.owner = map;
                break;
            default:
                this.owner = map;
                break;
        }
    }

    public IndexedIterator(int size) {
        this.size = size;
    }
}
