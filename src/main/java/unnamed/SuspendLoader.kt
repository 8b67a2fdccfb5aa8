package unnamed

import kotlinx.coroutines.CoroutineScope

object SuspendLoader {
    /** Runs a load on the IO dispatcher. */
    @JvmStatic
    suspend fun load(action: suspend CoroutineScope.() -> Any?): Any? = CoroutineBuilders.runWith(IoDispatcher.INSTANCE, action)
}
