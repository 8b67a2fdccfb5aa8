/*
 * Tests protobuf support written by hand: MessageParsers reading wire-format bytes into a map,
 * ProtoMessage answering dynamic method codes, the UTF-8 helpers and UnmodifiableByteMap. The
 * input messages are built with small encoders for varints and tagged fields. Nesting is done by
 * putting encoded bytes inside length-delimited fields, so every case's bytes are spelled out in
 * the test. The error cases cover a wrong wire type, truncated input, unpaired surrogates, a
 * buffer that is too small and changes to a frozen map.
 */
package unnamed

import java.io.EOFException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtobufTest {
    /**
     * Encodes a non-negative value as a base-128 varint: low 7 bits first, with the high bit set
     * on every byte but the last. For example, 300 becomes 0xAC, 0x02.
     */
    private fun varint(value: Long): ByteArray {
        var rest = value
        val out = mutableListOf<Byte>()
        while (rest >= 0x80) {
            out += (rest and 0x7f or 0x80).toByte()
            rest = rest ushr 7
        }
        return (out + rest.toByte()).toByteArray()
    }

    /** Field n: an Int as a varint, a String or ByteArray (a message) length-delimited. */
    private fun f(n: Int, value: Any): ByteArray = when (value) {
        is Int -> varint(n.toLong() shl 3) + varint(value.toLong())
        is String -> f(n, value.toByteArray())
        else -> varint((n.toLong() shl 3) + 2) + varint((value as ByteArray).size.toLong()) + value
    }

    /**
     * Joins encoded fields into one message body; with no fields it gives an empty array.
     */
    private fun m(vararg fields: ByteArray) = fields.fold(ByteArray(0)) { all, field -> all + field }

    /**
     * Parses into a fresh HashMap so each assertion sees only what one parse produced.
     */
    private fun parse(bytes: ByteArray) = HashMap<Any, Any>().also { MessageParsers.parseIntoMap(ProtoReader(bytes), it) }

    @Test
    fun messageParsersReadMapEntriesGroupsSummariesAndEntries() {
        // Field 9 is skipped, and only fields 1, 2, 4, 6 and 8 appear in the expected
        // SummaryRecord.
        val summary = m(f(1, 7), f(2, 8), f(3, 9), f(4, "t1"), f(5, 1), f(6, "t2"), f(7, 2), f(8, "t3"), f(9, "skipped"))
        val entry = m(f(1, "a"), f(2, "b"), f(3, 4), f(4, "raw"), f(5, 9), f(6, m(f(1, "x"), f(2, 5))))
        // Field 3 appears twice and gives two named values; the empty one falls back to "" and 0.
        // Bytes 0x5d and 0x61 are tags for field 11 fixed32 and field 12 fixed64, followed by 4
        // and 8 payload bytes. Both of these fields, and field 10, must be skipped.
        val group = m(f(1, 5), f(2, "grp"), f(3, m(f(1, "k"), f(2, 42), f(3, 1))), f(3, ByteArray(0)), f(4, summary), f(5, entry),
            f(6, 1), f(7, "p"), f(8, 2), f(9, "q"), f(10, "unknown"), byteArrayOf(0x5d, 1, 2, 3, 4), byteArrayOf(0x61, 1, 2, 3, 4, 5, 6, 7, 8))
        // Field 1 becomes the map key and field 2 the group value. Field 3 between them is
        // skipped, so unknown fields may sit anywhere.
        val bytes = m(f(1, 3), f(3, "skipped"), f(2, group))
        val expected = GroupRecord(5, "grp", listOf(NamedValue("k", 42), NamedValue("", 0)), listOf("p"), listOf("q"),
            listOf(SummaryRecord(7, 8, "t1", "t2", "t3")), listOf(EntryRecord(17)))
        assertEquals(mapOf(3 to expected), parse(bytes))
        // An empty group body still gives a record of zero, empty string and empty lists. It is
        // keyed by 0 because field 1 is absent.
        assertEquals(mapOf(0 to GroupRecord(0, "", listOf<Any>(), listOf<Any>(), listOf<Any>(), listOf<Any>(), listOf<Any>())), parse(f(2, ByteArray(0))))
        // A key with no group adds nothing to the map.
        assertEquals(mapOf<Any, Any>(), parse(f(1, 3)))

        // Field 1 sent length-delimited (tag 0x0A) instead of as a varint gives this wire-type
        // error.
        val wrongType = assertThrows(IllegalStateException::class.java) { parse(m(f(1, "3"), f(2, group))) }
        assertEquals("Field 1 has wire type 2, expected 0", wrongType.message)
        // Field 6 of a nested summary sent as a varint instead of a string is also rejected, so
        // the type check holds at depth.
        assertThrows(IllegalStateException::class.java) { parse(f(2, f(4, f(6, 1)))) }
        // Dropping the last byte cuts a length-delimited field short, which has to end in
        // EOFException.
        assertThrows(EOFException::class.java) { parse(bytes.copyOf(bytes.size - 1)) }
        // Tag 8 is field 1 as a varint; 0x80 sets the continuation bit with no byte after it.
        assertThrows(EOFException::class.java) { parse(byteArrayOf(8, 0x80.toByte())) }
    }

    @Test
    fun protoMessageAnswersDynamicMethods() {
        val message = ProtoMessage()
        // Code 6 returns the default instance, which is also stored in defaultInstances under the
        // class.
        val default = message.dynamicMethod(6, null)
        assertSame(default, LiteMessageBase.defaultInstances[ProtoMessage::class.java])
        // Code 1 gives byte 1, and codes 2 and 7 give null.
        assertEquals(1.toByte(), message.dynamicMethod(1, null))
        assertNull(message.dynamicMethod(2, null))
        assertNull(message.dynamicMethod(7, null))
        assertSame(default, (message.dynamicMethod(3, null) as SchemaInfo).defaultInstance)
        // Code 4 builds a new message, distinct from the default instance.
        assertTrue(message.dynamicMethod(4, null).let { it is ProtoMessage && it !== default })
        assertEquals(InstanceParser(15, default as LiteMessageBase), message.dynamicMethod(5, null))
    }

    @Test
    fun utf8LengthAndEncodingMatchTheJdkAndRejectUnpairedSurrogates() {
        // Covers 1- to 4-byte UTF-8: ASCII, é (2 bytes), € (3 bytes) and an emoji written as a
        // surrogate pair (4 bytes).
        for (text in listOf("", "abc", "é", "€uro", "😀x", "aé€😀z")) {
            val expected = text.toByteArray(Charsets.UTF_8)
            assertEquals(expected.size, Utf8Utils.encodedUtf8Length(text))
            val out = ByteArray(expected.size + 3)
            // Writing at offset 2 returns the end offset, 2 plus the byte count, and the bytes
            // land starting at offset 2.
            assertEquals(expected.size + 2, Utf8Utils.encodeUtf8Into(text, out, 2, expected.size))
            assertArrayEquals(expected, out.copyOfRange(2, expected.size + 2))
        }
        for (text in listOf("a\uD800b", "a\uDC00b")) {
            // A lone high or low surrogate at index 1 of a 3-char string is reported with its
            // index and the text length, from both the length helper and the encoder.
            assertEquals("Unpaired surrogate at index 1 of 3", assertThrows(UnpairedSurrogateException::class.java) { Utf8Utils.encodedUtf8Length(text) }.message)
            assertEquals("Unpaired surrogate at index 1 of 3", assertThrows(IllegalArgumentException::class.java) { Utf8Utils.encodeUtf8Into(text, ByteArray(8), 0, 8) }.message)
        }
        // The limit is 5 bytes: "abcd" takes 4 and é needs 2, so writing fails at index 4 and the
        // message names the char.
        assertEquals("Failed writing é at index 4", assertThrows(ArrayIndexOutOfBoundsException::class.java) { Utf8Utils.encodeUtf8Into("abcdé", ByteArray(8), 0, 5) }.message)
    }

    @Test
    fun byteMapComparesArraysByContentAndRefusesChangesOnceFrozen() {
        val map = UnmodifiableByteMap().apply { put("k", byteArrayOf(1, 2)) }
        val same = UnmodifiableByteMap().apply { put("k", byteArrayOf(1, 2)) }
        // Two maps holding equal arrays under the same key compare equal, so arrays are compared
        // by content.
        assertEquals(map, same)
        // The hash of this content is pinned to 1992.
        assertEquals(1992, map.hashCode())
        assertNotEquals(map, UnmodifiableByteMap().apply { put("k", byteArrayOf(1, 3)) })
        assertNotEquals(map, mapOf("k" to "x"))
        // Null values are refused, whether passed to put or inside putAll.
        assertThrows(NullPointerException::class.java) { map.put("n", null) }
        assertThrows(NullPointerException::class.java) { map.putAll(mapOf("a" to "b", "n" to null)) }
        assertEquals(setOf("k"), map.keys)
        // hashOf refuses a bare DeferredValue.
        assertThrows(UnsupportedOperationException::class.java) { UnmodifiableByteMap.hashOf(object : DeferredValue {}) }

        // Only map.mutable is set to false below, yet the copy is expected to refuse changes too.
        val copy = UnmodifiableByteMap(map)
        assertEquals(map, copy)
        map.mutable = false
        for (frozen in listOf(map, copy, UnmodifiableByteMap.EMPTY)) {
            assertThrows(UnsupportedOperationException::class.java) { frozen.put("a", "b") }
            assertThrows(UnsupportedOperationException::class.java) { frozen.remove("k") }
            assertThrows(UnsupportedOperationException::class.java) { frozen.clear() }
            assertThrows(UnsupportedOperationException::class.java) { frozen.putAll(mapOf("a" to "b")) }
        }
    }
}
