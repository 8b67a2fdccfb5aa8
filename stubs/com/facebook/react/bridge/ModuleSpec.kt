// Stand-in for React Native's ModuleSpec: a native module or view manager made on demand by its provider.
package com.facebook.react.bridge

import javax.inject.Provider

class ModuleSpec(val provider: Provider<*>) {
    companion object {
        fun viewManagerSpec(provider: Provider<*>): ModuleSpec = ModuleSpec(provider)
    }
}
