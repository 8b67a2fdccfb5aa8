package unnamed

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/** A React Native package that creates each of its modules by name (BaseReactPackage). */
fun interface ModulePackage {
    fun getModule(name: String, context: ReactApplicationContext): NativeModule?
}
