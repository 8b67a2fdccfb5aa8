// Stand-in for expo-modules-core's function components: the host calls them with JavaScript values.
package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.AnyType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

enum class Queues { DEFAULT, MAIN }

abstract class BaseFunction(val name: String, argTypes: Array<AnyType>) {
    var queue = Queues.DEFAULT

    // A trailing Promise parameter is not a JavaScript argument: the body gets the call's promise.
    private val takesPromise = argTypes.lastOrNull()?.kType?.classifier == Promise::class
    private val argTypes = if (takesPromise) argTypes.copyOf(argTypes.size - 1) else argTypes

    protected abstract fun invoke(args: Array<Any?>, promise: Promise)

    /** Converts the arguments to the declared types and runs the body; a throw rejects the promise. */
    fun call(args: List<Any?>, promise: Promise) {
        try {
            if (args.size != argTypes.size) throw IllegalArgumentException("$name takes ${argTypes.size} arguments, got ${args.size}")
            val converted = Array(args.size) { argTypes[it]!!.convert(args[it]) }
            invoke(if (takesPromise) arrayOf(*converted, promise) else converted, promise)
        } catch (e: Throwable) {
            promise.rejectWith(e)
        }
    }

    protected fun Promise.rejectWith(e: Throwable) =
        if (e is CodedException) reject(e.code, e.message, e) else reject("ERR_UNEXPECTED", e.message ?: e.toString(), e)
}

/** kind is the body's form: 0 settles the promise itself, 1 returns the value that resolves it. */
open class AsyncFunctionComponent private constructor(
    name: String,
    argTypes: Array<AnyType>,
    private val body: (Array<Any?>, Promise) -> Any?,
) : BaseFunction(name, argTypes) {
    constructor(name: String, argTypes: Array<AnyType>, body: (Array<Any?>, Promise) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(name, argTypes, body)

    constructor(name: String, argTypes: Array<AnyType>, body: (Array<Any?>) -> Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(name, argTypes, { args: Array<Any?>, promise: Promise -> promise.resolve(body(args)) })

    override fun invoke(args: Array<Any?>, promise: Promise) {
        body(args, promise)
    }
}

/** An async function whose body returns a primitive; primitiveKind: 0 Boolean, 1 Double, 2 Float, 3 Int, 4 String. */
class PrimitiveAsyncFunctionComponent(
    name: String,
    argTypes: Array<AnyType>,
    body: (Array<Any?>) -> Any?,
    @Suppress("UNUSED_PARAMETER") isNullable: Boolean,
    @Suppress("UNUSED_PARAMETER") primitiveKind: Int,
) : AsyncFunctionComponent(name, argTypes, body, 1)

/** A function of the DSL: a body with a Promise parameter settles it, any other body's value resolves it. */
class FunctionComponent(name: String, argTypes: Array<AnyType>, private val body: (Array<Any?>) -> Any?) : BaseFunction(name, argTypes) {
    private val settlesItself = argTypes.lastOrNull()?.kType?.classifier == Promise::class

    override fun invoke(args: Array<Any?>, promise: Promise) {
        val value = body(args)
        if (!settlesItself) promise.resolve(value)
    }
}

/** An async function whose body suspends: it runs in the module's coroutine scope and settles when it ends. */
class SuspendFunctionComponent(
    name: String,
    argTypes: Array<AnyType>,
    private val scope: () -> CoroutineScope,
    private val body: suspend (Array<Any?>) -> Any?,
) : BaseFunction(name, argTypes) {
    override fun invoke(args: Array<Any?>, promise: Promise) {
        scope().launch {
            val value = try {
                body(args)
            } catch (e: Throwable) {
                promise.rejectWith(e)
                return@launch
            }
            promise.resolve(value)
        }
    }
}
