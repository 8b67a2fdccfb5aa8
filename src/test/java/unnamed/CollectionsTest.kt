/*
 * Tests hand-built collections. It covers a dot splitter that keeps empty pieces and respects a
 * limit, and immutable sublists that share one backing array. It also covers a sparse object array
 * that marks removals and compacts lazily, and an index-based iterator over sets and maps that
 * removes through the collection. Every test builds its own instances.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CollectionsTest {
    /**
     * The limit is set after construction, and the Int.MAX_VALUE default means the text is split
     * at every dot.
     */
    private fun split(text: String, limit: Int = Int.MAX_VALUE) =
        DotSplitIterator(Splitter(null), SplitConfig(), text).apply { this.limit = limit }.asSequence().toList()

    @Test
    fun dotSplitKeepsEmptyPiecesAndHonoursTheLimit() {
        // Empty pieces are kept: two dots in a row give "", and so do a leading or trailing dot.
        // Empty input yields one empty piece, not none.
        assertEquals(listOf("a", "", "b"), split("a..b"))
        assertEquals(listOf("a", ""), split("a."))
        assertEquals(listOf("", "x"), split(".x"))
        assertEquals(listOf(""), split(""))
        // With limit 2, the first piece is split off and the rest stays whole, including its dot.
        assertEquals(listOf("a", "b.c"), split("a.b.c", 2))
        val iterator = DotSplitIterator(Splitter(null), SplitConfig(), "a")
        iterator.next()
        // A one-piece text is used up after a single next(), and removal is not supported.
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
    }

    @Test
    fun immutableSubListsViewTheSharedArray() {
        val array = Array<Any>(10) { it }
        val list = object : ImmutableList(0) {
            override fun getArray() = array
            override fun getStartIndex() = 0
            override fun getEndIndex() = array.size
            override fun get(index: Int) = array[index]
            override val size get() = array.size
        }
        // subList(2, 8) starts at array index 2, and its subList(1, 3) covers array indices 3 to
        // 5, which hold the values 3 and 4. Both levels keep the original array.
        val sub = list.subList(2, 8).subList(1, 3)
        assertEquals(listOf(3, 4), sub)
        assertEquals(3, sub.startIndex)
        assertEquals(5, sub.endIndex)
        assertSame(array, sub.array)
        assertThrows(IndexOutOfBoundsException::class.java) { sub[2] }
        // The middle sublist has 6 elements, so the range 3 to 7 is out of bounds.
        assertThrows(IndexOutOfBoundsException::class.java) { list.subList(2, 8).subList(3, 7) }
    }

    @Test
    fun sparseArrayPutsGetsRemovesGrowsCompactsAndClones() {
        val array = SparseObjectArray(10)
        // A requested capacity of 10 gives a key array of 13 slots.
        assertEquals(13, array.keys.size)
        for (key in listOf(5, 1, 3)) array.put(key, "v$key")
        // Putting an existing key replaces its value, and keys stay sorted whatever order they
        // were inserted in.
        array.put(3, "three")
        // A null value is stored as a real entry, so it is counted and printed as 9=null.
        array.putColorStateList(9, null)
        assertEquals(listOf(1, 3, 5, 9), array.keys.take(array.size()))
        assertEquals("{1=v1, 3=three, 5=v5, 9=null}", array.toString())
        assertNull(array.get(4))

        // A removal marks the value DELETED; get skips it, and size and containsKey compact first.
        array.values[1] = GarbageCollectorHelper.DELETED
        array.garbage = true
        assertNull(array.get(3))
        assertFalse(array.containsKey(3))
        // Compacting drops the DELETED entry for key 3, so 4 entries become 3 and "v5" moves to
        // index 1.
        assertEquals(3, array.size())
        assertEquals("v5", array.valueAt(1))

        // The clone is taken before growth, so the 21 puts that follow do not reach it.
        val copy = array.clone() as SparseObjectArray
        for (key in 10..30) array.put(key, key)
        assertEquals(29, array.keys.size)
        // The 3 entries plus keys 10 to 30 give 24, and the key array has grown from 13 to 29
        // slots.
        assertEquals(24, array.size())
        assertEquals(3, copy.size())
        assertNull(copy.get(10))
        assertTrue(array.containsKey(30))
        array.put(2, "two")
        // Key 2 is inserted between 1 and 5, so the order stays sorted after growth.
        assertEquals(listOf(1, 2, 5, 9, 10), array.keys.take(5))
    }

    @Test
    fun indexedIteratorIteratesAndRemoves() {
        val set = ArraySet("a", "b", "c")
        val elements = IndexedIterator(set)
        assertEquals("a", elements.next())
        // remove() after next() deletes "a" from the set itself.
        elements.remove()
        // A second remove without an intervening next() is rejected.
        assertEquals("Call next() before removing an element.", assertThrows(IllegalStateException::class.java) { elements.remove() }.message)
        assertEquals(listOf("b", "c"), elements.asSequence().toList())
        assertThrows(NoSuchElementException::class.java) { elements.next() }
        // The set's array is shifted down, so "b" and "c" fill its first two slots.
        assertEquals(listOf("b", "c"), set.array.take(set.size))

        val map = SimpleArrayMap("k1", "v1", "k2", "v2")
        // The second argument chooses the column: 0 walks the keys and 1 walks the values.
        assertEquals(listOf("k1", "k2"), IndexedIterator(map, 0).asSequence().toList())
        val values = IndexedIterator(map, 1)
        assertEquals("v1", values.next())
        values.remove()
        assertEquals(listOf("v2"), values.asSequence().toList())
        // Removing through the value iterator drops the whole entry, so key "k1" is gone as well.
        assertEquals(listOf("k2"), IndexedIterator(map, 0).asSequence().toList())
    }
}
