// Stand-in for expo-modules-core's function components: the host calls them with JavaScript values.
package expo.modules.kotlin.functions

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.AnyType

enum class Queues { DEFAULT, MAIN }

abstract class BaseFunction(val name: String, private val argTypes: Array<AnyType>) {
    var queue = Queues.DEFAULT

    protected abstract fun invoke(args: Array<Any?>, promise: Promise)

    /** Converts the arguments to the declared types and runs the body; a throw rejects the promise. */
    fun call(args: List<Any?>, promise: Promise) {
        try {
            if (args.size != argTypes.size) throw IllegalArgumentException("$name takes ${argTypes.size} arguments, got ${args.size}")
            invoke(Array(args.size) { argTypes[it].convert(args[it]) }, promise)
        } catch (e: CodedException) {
            promise.reject(e.code, e.message, e)
        } catch (e: Throwable) {
            promise.reject("ERR_UNEXPECTED", e.message ?: e.toString(), e)
        }
    }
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
