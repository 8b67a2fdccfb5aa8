// Stand-in for Expo's v2 records: a record and the codec generated for its class, which turns it into
// the map JavaScript sees and back.
package io.github.expo.modules.v2.records

interface Record

interface RecordCodec<T> {
    fun encode(record: T): Map<String, Any?>

    fun decode(map: Map<String, Any?>): T

    companion object {
        /** The codec generated for a record class, from the static field the generator adds to it. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> of(type: Class<T>): RecordCodec<T> =
            type.getDeclaredField("recordCodec\$ExpoModulesV2").apply { isAccessible = true }.get(null) as RecordCodec<T>
    }
}
