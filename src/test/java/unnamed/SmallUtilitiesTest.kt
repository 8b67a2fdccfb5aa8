/*
 * Tests three small helpers: ASCII-only case changes, building a default Origin header value from
 * a socket or web URL, and the equality rules of a function delegate adapter.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SmallUtilitiesTest {
    @Test
    fun asciiCaseChangesLeaveOtherCharactersAlone() {
        assertEquals("Name", AsciiStrings.capitalizeFirst("name"))
        // é is not ASCII, so it is left unchanged; only plain letters are capitalised.
        assertEquals("éa", AsciiStrings.capitalizeFirst("éa"))
        assertEquals("", AsciiStrings.capitalizeFirst(""))
        // Only A to Z are lowered, so É and the digit keep their form.
        assertEquals("abcÉ1", AsciiStrings.toLowerAsciiCase("ABCÉ1"))
        assertTrue(AsciiStrings.isUpperAsciiAt(0, "Ab"))
        assertFalse(AsciiStrings.isUpperAsciiAt(1, "AÉ"))
    }

    @Test
    fun defaultOriginForSocketAndWebUrls() {
        // wss maps to https and ws maps to http; an explicit port is kept, and the path and query
        // are dropped.
        assertEquals("https://ex.com:8443", OriginUtils.defaultOrigin(null, "wss://ex.com:8443/p"))
        assertEquals("http://ex.com", OriginUtils.defaultOrigin(null, "ws://ex.com/a"))
        assertEquals("https://ex.com", OriginUtils.defaultOrigin(null, "https://ex.com/x?y"))
        assertEquals("http://ex.com:81", OriginUtils.defaultOrigin(null, "http://ex.com:81"))
        // Any other scheme yields nothing before "://".
        assertEquals("://h", OriginUtils.defaultOrigin(null, "ftp://h/x"))
        // A URL whose host cannot be parsed is rejected with a message naming that URL.
        val failure = assertThrows(IllegalArgumentException::class.java) { OriginUtils.defaultOrigin(null, "ws://bad host") }
        assertEquals("Unable to set ws://bad host as default origin header", failure.message)
    }

    @Test
    fun functionDelegateAdaptersAreEqualBySameDelegate() {
        val delegate = object : DelegateFunction {}
        val adapter = FunctionDelegateAdapter(delegate)
        // Two adapters are equal when they wrap the same delegate and share its hash, but an
        // adapter never equals the bare delegate.
        assertEquals(adapter, FunctionDelegateAdapter(delegate))
        assertEquals(delegate.hashCode(), adapter.hashCode())
        assertNotEquals(adapter, FunctionDelegateAdapter(object : DelegateFunction {}))
        assertNotEquals(adapter, delegate)
    }
}
