// Stand-in for expo-modules-core's module base and the definition that a module registers.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.events.EventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.BaseFunction

abstract class Module {
    // Set by the host before definition() is read.
    lateinit var appContext: AppContext

    fun appContext(): AppContext = appContext

    abstract fun definition(): ModuleDefinitionData
}

/** What the host reads of a module: its name, functions and lifecycle listeners. */
class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, BaseFunction>,
    val listeners: Map<EventName, EventListener>,
)

class ModuleDefinitionBuilder(private val module: Module?, @Suppress("UNUSED_PARAMETER") isInline: Boolean = false) {
    var name: String? = null
    val functions = LinkedHashMap<String, BaseFunction>()
    val listeners = LinkedHashMap<EventName, EventListener>()

    fun build() = ModuleDefinitionData(name ?: module!!.javaClass.simpleName, functions, listeners)
}
