// Stand-in for expo-modules-core's AppContext: what a module reaches of the running app.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext

class AppContext(reactContext: ReactApplicationContext) {
    val runtime = RuntimeContext(reactContext)

    val reactContext: ReactApplicationContext?
        get() = runtime.reactContext()

    val currentActivity: Activity?
        get() = reactContext?.currentActivity
}

class RuntimeContext(private val reactContext: ReactApplicationContext) {
    fun reactContext(): ReactApplicationContext? = reactContext
}
