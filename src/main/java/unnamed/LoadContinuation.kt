package unnamed

import kotlin.coroutines.Continuation

/** The continuation that FileSourceLoader.load resumes with what it loaded. */
class LoadContinuation(delegate: Continuation<Any?>) : Continuation<Any?> by delegate
