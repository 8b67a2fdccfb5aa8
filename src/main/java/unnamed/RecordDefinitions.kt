package unnamed

import expo.modules.kotlin.types.TypeDescriptor
import expo.modules.kotlin.types.TypeDescriptors

// The class definitions generated for Expo records (SetStringOptionsDefinition), and their parts.

/** Reads and writes a record's fields by their index in its definition. */
interface DefinitionProvider {
    fun getFieldValue(index: Int, obj: Any?): Any?

    fun setFieldValue(index: Int, obj: Any?, value: Any?)
}

class ClassDefinition(
    @JvmField val type: Class<*>,
    @JvmField val annotations: Array<ElementAnnotation>,
    @JvmField val fields: Array<FieldDescriptor>,
    @JvmField val rules: List<*>,
)

class FieldDescriptor(
    @JvmField val name: String,
    @JvmField val visibility: Visibility,
    @JvmField val annotations: Array<ElementAnnotation>,
    @JvmField val type: TypeDescriptor,
    @JvmField val index: Int,
    @JvmField val provider: DefinitionProvider,
)

enum class Visibility { PUBLIC }

object FieldTypes {
    @JvmStatic
    fun enumType(type: Class<*>, isNullable: Boolean, arguments: Any?): TypeDescriptor = TypeDescriptors.of(type, isNullable, arguments)

    @JvmField val booleanType = TypeDescriptors.of(Boolean::class.javaPrimitiveType!!, false, null)
}

object EmptyRules {
    @JvmField val EMPTY: List<Nothing> = emptyList()
}

/** Marks a class as an Expo record. */
annotation class RecordMarker

/** The encodings of expo-crypto's digests, with the names JavaScript gives them. */
enum class Encoding(val value: String) { HEX("hex"), BASE64("base64") }
