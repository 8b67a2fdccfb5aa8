// Stand-in for expo-modules-core's object definition DSL: the functions of a module or a class.
package expo.modules.kotlin.objects

import expo.modules.kotlin.functions.AsyncFunctionBuilder
import expo.modules.kotlin.functions.BaseFunction
import expo.modules.kotlin.functions.FunctionComponent
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.types.AnyType
import kotlin.reflect.typeOf

@Suppress("FunctionName", "UNCHECKED_CAST")
open class ObjectDefinitionBuilder(val module: Module?) {
    val functions = LinkedHashMap<String, BaseFunction>()

    @PublishedApi
    internal inline fun <reified T> type() = AnyType(null, typeOf<T>())

    fun add(function: BaseFunction) {
        functions[function.name] = function
    }

    /** A synchronous function: JavaScript gets its value at once. */
    inline fun <reified P0, R> Function(name: String, crossinline body: (P0) -> R) =
        add(FunctionComponent(name, arrayOf(type<P0>())) { body(it[0] as P0) })

    fun AsyncFunction(name: String) = AsyncFunctionBuilder(this, name)

    /**
     * Here the body runs at once on the calling thread, as a FunctionComponent;
     * expo-modules-core's AsyncFunction makes an asynchronous function component instead.
     */
    inline fun <reified P0, R> AsyncFunction(name: String, crossinline body: (P0) -> R) =
        add(FunctionComponent(name, arrayOf(type<P0>())) { body(it[0] as P0) })

    inline fun <reified P0, reified P1, R> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        add(FunctionComponent(name, arrayOf(type<P0>(), type<P1>())) { body(it[0] as P0, it[1] as P1) })

    inline fun <reified P0, reified P1, reified P2, R> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        add(FunctionComponent(name, arrayOf(type<P0>(), type<P1>(), type<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) })
}
