// Stand-in for expo-modules-core's argument types: how a JavaScript value becomes a declared Kotlin type.
package expo.modules.kotlin.types

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeDescriptor(val jClass: Class<*>, val isNullable: Boolean, val arguments: Any?)

object TypeDescriptors {
    @JvmField val STRING = TypeDescriptor(String::class.java, false, null)

    fun of(jClass: Class<*>, isNullable: Boolean, arguments: Any?) = TypeDescriptor(jClass, isNullable, arguments)
}

object TypeInfos {
    fun of(descriptor: TypeDescriptor): TypeDescriptor = descriptor
}

/** A type known by its descriptor whose KType is built only when first needed. */
class LazyKType(val descriptor: TypeDescriptor?, kTypeProvider: () -> KType) {
    val kType: KType by lazy(kTypeProvider)
}

object AnyTypes {
    fun fromType(kType: KType): KType = kType
}

/** Argument types already built, by class and nullability. */
object AnyTypeCache {
    val cache = HashMap<Pair<KClass<*>, Boolean>, AnyType>()
}

class AnyType(@Suppress("UNUSED_PARAMETER") converter: Any?, private val type: Any) {
    val kType: KType
        get() = if (type is LazyKType) type.kType else type as KType

    /** JavaScript numbers arrive as Double, arrays as List and byte arrays as lists of numbers. */
    fun convert(value: Any?): Any? = convert(value, kType)

    private fun convert(value: Any?, kType: KType): Any? {
        if (value == null) {
            if (!kType.isMarkedNullable) throw IllegalArgumentException("Cannot pass null as $kType")
            return null
        }
        return when (kType.classifier) {
            Int::class -> (value as Number).toInt()
            Long::class -> (value as Number).toLong()
            Double::class -> (value as Number).toDouble()
            Float::class -> (value as Number).toFloat()
            ByteArray::class -> value as? ByteArray ?: ByteArray((value as List<*>).size) { (value[it] as Number).toByte() }
            List::class -> (value as List<*>).map { convert(it, kType.arguments[0].type!!) }
            else -> (kType.classifier as KClass<*>).javaObjectType.cast(value)
        }
    }
}
