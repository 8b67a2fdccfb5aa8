/*
 * Exercises the NorroNia module through a Host that dispatches calls by module name and function
 * name, then tests two pieces of module plumbing. internString and createScanner hand out ids,
 * which releaseString and destroyScanner free. A scanner is built from a pattern list and a hash
 * that keys a cache of compiled patterns. Results from findNextMatchSync are the pattern index
 * followed by start and end pairs for the whole match and each group. The last tests cover
 * ModuleHolderIterator over module infos and NativeProxySupplier choosing a proxy call by index.
 */
package unnamed

import com.facebook.react.bridge.ModuleHolder
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.norronia.NorroNiaModule
import com.norronia.NorroNiaPackage
import com.swmansion.reanimated.NativeProxy
import example.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModulePlumbingTest {
    private val host = Host()

    /**
     * A non-null message takes the place of the value, so a failed call returns its error text and
     * the assertions compare that text directly.
     */
    private fun call(function: String, vararg args: Any?): Any? = host.call("NorroNia", function, args.toList()).let { it.message ?: it.value }

    private fun scanner(hash: Double, vararg patterns: String) = call("createScanner", patterns.toList(), hash)

    @Test
    fun norroNiaFindsTheEarliestMatchAtOrAfterTheStart() {
        val text = call("internString", "a😀b = 12 (x)")
        val scanner = scanner(1.0, "\\d+", "(\\w)\\s*=", "\\((?:(x)|(y))\\)", "b")
        // Patterns 1 and 3 both match at 3 (offsets count UTF-16 units, as JS does): the earlier wins.
        assertEquals(listOf(1, 3, 6, 3, 4), call("findNextMatchSync", scanner, text, 0.0))
        // From start 4 the earliest match is the digits "12" at 7..9, so pattern 0 with only its
        // whole-match span comes back.
        assertEquals(listOf(0, 7, 9), call("findNextMatchSync", scanner, text, 4.0))
        // From 9, pattern 2 matches " (x)" at 10..13 and x is at 11..12. The unmatched (y) group
        // shows as -1, -1 instead of being dropped.
        assertEquals(listOf(2, 10, 13, 11, 12, -1, -1), call("findNextMatchSync", scanner, text, 9.0))
        // A start at the end of the text, or past it, returns null instead of an error.
        assertNull(call("findNextMatchSync", scanner, text, 13.0))
        assertNull(call("findNextMatchSync", scanner, text, 99.0))
    }

    @Test
    fun norroNiaFreesItsIdsAndManagesItsCache() {
        val text = call("internString", "x")
        val first = scanner(1.0, "x")
        call("destroyScanner", first)
        // A destroyed scanner id gives a "No scanner" message naming the id.
        assertEquals("No scanner $first", call("findNextMatchSync", first, text, 0.0))
        call("releaseString", text)
        // A released string id gives "No string" even when the scanner is valid.
        assertEquals("No string $text", call("findNextMatchSync", scanner(1.0, "x"), text, 0.0))
        // A pattern that fails to compile makes createScanner return the regex error text.
        assertEquals("end pattern with unmatched parenthesis", call("createScanner", listOf("("), 9.0))

        // Sets at most 2 cached entries and a cleanup threshold of 1, as getCacheStats later
        // reports.
        call("configureCache", 2.0, 1.0)
        val kept = scanner(2.0, "y")
        val gone = scanner(3.0, "z")
        assertEquals(1, (call("getCacheStats") as Map<*, *>)["entries"]) // past 2 lists, only the newest is left
        scanner(2.0, "y") // compiled again
        call("destroyScanner", gone)
        call("trimMemory")
        // scanners is 3 because the second x scanner, kept and the recompiled y scanner are never
        // destroyed. strings is 0 because the only interned string in this test was released.
        assertEquals(mapOf("entries" to 1, "maxEntries" to 2, "cleanupThreshold" to 1, "hits" to 1, "misses" to 4, "scanners" to 3, "strings" to 0), call("getCacheStats"))
        call("clearPatternCache")
        assertEquals(0, (call("getCacheStats") as Map<*, *>)["entries"])
        // kept still matches after the cache is cleared, so a live scanner does not need its cache
        // entry.
        assertEquals(listOf(0, 0, 1), call("findNextMatchSync", kept, call("internString", "y"), 0.0))
    }

    @Test
    fun packagesHoldersSkipCxxModulesAndMakeEachModuleOnce() {
        val context = ReactApplicationContext(host.app)
        val infos = linkedMapOf("NorroNia" to ReactModuleInfo(false), "Cxx" to ReactModuleInfo(true), "Other" to ReactModuleInfo(false))
        // Infos are walked in insertion order, and the cxx-backed entry yields no holder, so only
        // two holders come out.
        val holders = ModuleHolderIterator(infos.entries.iterator(), NorroNiaPackage(), context).asSequence().toList() as List<ModuleHolder>
        assertEquals(listOf(infos["NorroNia"], infos["Other"]), holders.map { it.info })
        assertTrue(holders[0].module is NorroNiaModule)
        // Reading the module twice returns the same instance, so it is created once.
        assertSame(holders[0].module, holders[0].module)
        // The package makes no module named Other, so that holder's module is null.
        assertNull(holders[1].module)
        val iterator = ModuleHolderIterator(mutableMapOf("Cxx" to ReactModuleInfo(true)).entries.iterator(), NorroNiaPackage(), context)
        // With only a cxx entry the iterator is empty from the start: next throws and remove is
        // not supported.
        assertFalse(iterator.hasNext())
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        assertThrows(UnsupportedOperationException::class.java) { iterator.remove() }
    }

    @Test
    fun nativeProxySupplierCallsTheProxyByIndex() {
        // Each index chooses one proxy call. Indices 3 and 4 both give "a", so two indices can
        // lead to the same result.
        assertEquals(listOf("e", "c", "d", "a", "a"), (0..4).map { NativeProxySupplier(NativeProxy(), it).invoke() })
    }
}
