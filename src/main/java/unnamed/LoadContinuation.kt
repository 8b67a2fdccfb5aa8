package unnamed

import kotlin.coroutines.Continuation

/** A continuation that hands all to another: the one FileSourceLoader.load resumes, and my0's view of any continuation. */
class LoadContinuation(delegate: Continuation<Any?>) : my0, Continuation<Any?> by delegate
