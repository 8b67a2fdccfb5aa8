package unnamed

import android.content.Context
import android.content.ContextWrapper

// Small types the continuations, providers and holders here name.

/** A suspended call's state, kept in its frame while it waits. */
open class SuspendState

fun interface ConnectionHolder {
    fun getConnection(): Any?
}

fun interface ResultSource {
    fun getResult(request: ResultRequest, index: Int): ResultValue?
}

interface ResultValue

interface ResultRequest

interface InstanceContract

interface ExecutorBound

interface EventSink

open class WrappedContext(base: Context) : ContextWrapper(base)

open class ContextWrapperBase(base: WrappedContext) : ContextWrapper(base)
