// Stand-in for expo-modules-core's Promise: the JavaScript promise that a module function settles.
package expo.modules.kotlin

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String, message: String?, cause: Throwable?)
}
