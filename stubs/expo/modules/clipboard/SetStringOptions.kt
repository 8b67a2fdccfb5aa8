// Stand-in for expo-clipboard's setString options record and its string formats.
package expo.modules.clipboard

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class SetStringOptions : Record {
    @Field var inputFormat = StringFormat.PLAIN_TEXT

    @Field var isSensitive = false
}

enum class StringFormat { PLAIN_TEXT, HTML }
