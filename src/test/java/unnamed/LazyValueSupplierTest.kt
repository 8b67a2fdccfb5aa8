/*
 * Checks that LazyValueSupplier, built with an integer kind from 0 to 20, gives a different value
 * for each kind when invoked. One helper builds a new supplier for every call, so no assertion
 * sees a value left over from an earlier one. Robolectric runs the test so that Android classes
 * such as Handler work and system properties can be overridden. Each override is set before the
 * kind that reads it. Kind 12 is called both before and after its property is set.
 */
package unnamed

import android.os.Handler
import com.facebook.react.bridge.ModuleSpec
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager
import com.swmansion.worklets.networking.Networking
import java.lang.reflect.Method
import java.text.DateFormat
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class LazyValueSupplierTest {
    /**
     * Builds a new supplier on every call and invokes it at once, so each kind is evaluated
     * separately.
     */
    private fun kind(kind: Int) = LazyValueSupplier(kind).invoke()

    @Test
    fun eachKindBuildsItsValue() {
        assertTrue(kind(0) is InitialValue)
        assertEquals("setHasChildPressedStateDelay", (kind(1) as Method).name)
        assertTrue(kind(2) is Networking)
        assertEquals(emptyMap<Any, Any>(), kind(3))
        val specs = kind(4) as Map<*, *>
        assertTrue((specs["RNGestureHandlerButton"] as ModuleSpec).provider.get() is RNGestureHandlerButtonViewManager)
        assertTrue(kind(5) is CoroutineScope)
        assertTrue(kind(6) is MockJobImpl)
        assertNull(kind(7))
        assertNull(kind(8))
        assertNull(kind(9))
        // The override is set before kind(10) runs; the test expects the same digits back as an
        // Int.
        ShadowSystemProperties.override("ro.hwui.max_texture_allocation_size", "209715200")
        assertEquals(209715200, kind(10))
        assertTrue((kind(11) as String).startsWith("[RNScreens] ReactContext missing"))
        // With the property unset, kind 12 yields an empty set. After the override it yields a
        // non-empty set, because each call builds a new supplier.
        assertEquals(emptySet<Int>(), kind(12))
        ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", "5,1,x,7")
        assertEquals(setOf(0, 2, 64), kind(12))
        assertEquals("setUseBoundsForWidth", (kind(13) as Method).name)
        assertEquals(true, kind(14))
        assertThrows(IllegalStateException::class.java) { kind(15) }
        assertTrue(kind(16) is Handler)
        var cleanups = 0
        // Registers a counting cleanup and cleans twice; the count of 1 shows the action runs
        // once.
        val cleanup = (kind(17) as UniffiCleaner).register(Any()) { cleanups++ }
        cleanup.clean()
        cleanup.clean()
        assertEquals(1, cleanups)
        assertEquals("1970-01-01T00:00:00Z", (kind(18) as DateFormat).format(Date(0)))
        // The matcher has to cover the whole parameter text, and group 3 holds the quoted value
        // without its quotes.
        val parameter = (kind(19) as Pattern).matcher("; charset=\"utf-8\"")
        assertTrue(parameter.matches())
        assertEquals("utf-8", parameter.group(3))
        assertEquals(false, kind(20))
    }
}
