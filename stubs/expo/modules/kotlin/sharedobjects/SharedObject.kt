// Stand-in for expo-modules-core's SharedObject: a native object that JavaScript holds by reference.
package expo.modules.kotlin.sharedobjects

import expo.modules.kotlin.RuntimeContext

open class SharedObject(val runtimeContext: RuntimeContext? = null) {
    /** Called when JavaScript lets go of the object. */
    open fun deallocate() {}
}
