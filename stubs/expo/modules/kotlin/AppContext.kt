// Stand-in for expo-modules-core's AppContext: what a module reaches of the running app.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AppContext(reactContext: ReactApplicationContext) {
    val runtime = RuntimeContext(reactContext)
    val runtimeContext get() = runtime

    // Where the modules' suspending functions run.
    val backgroundCoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Receives the events that modules send to JavaScript; set by the host.
    var eventListener: ((String, Map<String, Any?>?) -> Unit)? = null

    val reactContext: ReactApplicationContext?
        get() = runtime.reactContext()

    val currentActivity: Activity?
        get() = reactContext?.currentActivity
}

class RuntimeContext(private val reactContext: ReactApplicationContext) {
    fun reactContext(): ReactApplicationContext? = reactContext
}
