// Stand-in for expo-modules-core's AsyncFunction(name) Coroutine { } form: a suspending body.
package expo.modules.kotlin.functions

import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import expo.modules.kotlin.types.AnyType
import kotlin.reflect.typeOf

class AsyncFunctionBuilder(@PublishedApi internal val owner: ObjectDefinitionBuilder, @PublishedApi internal val name: String) {
    @PublishedApi
    internal fun add(argTypes: Array<AnyType>, body: suspend (Array<Any?>) -> Any?) =
        owner.add(SuspendFunctionComponent(name, argTypes, { owner.module!!.appContext.backgroundCoroutineScope }, body))
}

@PublishedApi
internal inline fun <reified T> argType() = AnyType(null, typeOf<T>())

/**
 * These overloads stop at three parameters, while expo-modules-core's Coroutine takes more.
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
infix fun <R> AsyncFunctionBuilder.Coroutine(body: suspend () -> R) = add(emptyArray()) { body() }

@Suppress("FunctionName", "UNCHECKED_CAST")
inline infix fun <reified P0, R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0) -> R) =
    add(arrayOf(argType<P0>())) { body(it[0] as P0) }

@Suppress("FunctionName", "UNCHECKED_CAST")
inline infix fun <reified P0, reified P1, R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1) -> R) =
    add(arrayOf(argType<P0>(), argType<P1>())) { body(it[0] as P0, it[1] as P1) }

@Suppress("FunctionName", "UNCHECKED_CAST")
inline infix fun <reified P0, reified P1, reified P2, R> AsyncFunctionBuilder.Coroutine(crossinline body: suspend (P0, P1, P2) -> R) =
    add(arrayOf(argType<P0>(), argType<P1>(), argType<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }
