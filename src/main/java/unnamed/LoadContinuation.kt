package unnamed

import kotlin.coroutines.Continuation

/** A continuation that hands all to another: the one FileSourceLoader.load resumes. */
class LoadContinuation(delegate: Continuation<Any?>) : Continuation<Any?> by delegate
