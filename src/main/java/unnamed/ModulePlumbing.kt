package unnamed

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import javax.inject.Provider

/** A React Native package that creates each of its modules by name (BaseReactPackage). */
fun interface ModulePackage {
    fun getModule(name: String, context: ReactApplicationContext): NativeModule?
}

/** Creates the package's module of that name when a ModuleHolder first asks for it. */
class DeferredCall(private val owner: ModulePackage, private val name: String, private val context: ReactApplicationContext) : Provider<NativeModule?> {
    override fun get(): NativeModule? = owner.getModule(name, context)
}
