/*
 * Walks a SimpleArrayMap or ArraySet by position, reading each slot through the owner, and can
 * remove the element last returned. next() advances cursor and arms canRemove. remove() deletes
 * the slot before cursor, steps cursor back onto it and shrinks size, so the following element,
 * which shifts down into that slot, is returned next.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMutableIterator;

/**
 * Index-based iterator. Kinds 0 and 1 read a SimpleArrayMap's keys or values, and any other kind
 * reads an ArraySet's array.
 */
public final class IndexedIterator implements Iterator, KMutableIterator {
    public int cursor;
    /**
     * Set by next() and cleared by remove(), so each returned element can be removed at most once.
     */
    public boolean canRemove;
    public Object owner;
    /**
     * Read once from the owner's size at construction. Only remove() here adjusts it.
     */
    public int size;
    public int kind;

    public IndexedIterator(ArraySet set) {
        this(set.size);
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
                case 0 -> ((SimpleArrayMap) this.owner).keyAt(index);
                case 1 -> ((SimpleArrayMap) this.owner).valueAt(index);
                default -> ((ArraySet) this.owner).array[index];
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
            // Example: with size 3, one next() leaves cursor at 1. remove() then deletes index 0
            // and sets cursor to 0 and size to 2, so the next next() reads the element that moved
            // from index 1 to index 0.
            int index = this.cursor - 1;
            this.cursor = index;
            switch (this.kind) {
                case 0:
                    ((SimpleArrayMap) this.owner).removeAt(index);
                    break;
                case 1:
                    ((SimpleArrayMap) this.owner).removeAt(index);
                    break;
                default:
                    ((ArraySet) this.owner).removeAt(index);
                    break;
            }
            this.size--;
            this.canRemove = false;
            return;
        }
        CoroutineGuard.fail("Call next() before removing an element.");
    }

    public IndexedIterator(SimpleArrayMap map, int kind) {
        this(map.size);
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
