// Stand-in for expo-modules-core's tracing of a module's definition.
package expo.modules.kotlin.tracing

import android.os.Trace

object ModuleTracing {
    /** Opens the trace section "<prefix><class name><suffix>"; the caller ends it. */
    fun begin(suffix: String, prefix: String, moduleClass: Class<*>) = Trace.beginSection(prefix + moduleClass.simpleName + suffix)
}
