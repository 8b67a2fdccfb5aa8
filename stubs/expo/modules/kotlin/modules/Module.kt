// Stand-in for expo-modules-core's module base, the definition that a module registers and the
// ModuleDefinition { } DSL that builds it.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.BaseFunction
import expo.modules.kotlin.objects.ObjectDefinitionBuilder
import kotlin.reflect.KClass

/**
 * The ModuleDefinition block fills a builder that build turns into ModuleDefinitionData, naming
 * the module after its class when Name is never called; sendEvent only calls the AppContext's
 * eventListener and does nothing while it is null.
 */
abstract class Module {
    // Set by the host before definition() is read.
    lateinit var appContext: AppContext

    fun appContext(): AppContext = appContext

    abstract fun definition(): ModuleDefinitionData

    /** Sends an event that the module declared with Events(...) to JavaScript. */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) = appContext.eventListener?.invoke(name, body)
}

/** What the host reads of a module: its name, events, functions, lifecycle listeners and classes. */
class ModuleDefinitionData(
    val name: String,
    val events: List<String>,
    val functions: Map<String, BaseFunction>,
    val listeners: Map<EventName, EventListener>,
    val classes: List<ClassDefinition<*>>,
)

/** A class whose instances JavaScript holds: its constructor, properties and methods (owner first). */
class ClassDefinition<T : Any>(
    val name: String,
    val kClass: KClass<T>,
    val constructor: (() -> T)?,
    val properties: Map<String, (Any) -> Any?>,
    val functions: Map<String, BaseFunction>,
)

@Suppress("FunctionName")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).apply(block).build()

@Suppress("FunctionName")
class ModuleDefinitionBuilder(module: Module?, @Suppress("UNUSED_PARAMETER") isInline: Boolean = false) :
    ObjectDefinitionBuilder(module) {
    var name: String? = null
    val listeners = LinkedHashMap<EventName, EventListener>()
    private val events = ArrayList<String>()
    private val classes = ArrayList<ClassDefinition<*>>()

    fun build() = ModuleDefinitionData(name ?: module!!.javaClass.simpleName, events, functions, listeners, classes)

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        events += names
    }

    fun OnCreate(body: () -> Unit) = listen(EventName.MODULE_CREATE, body)

    fun OnDestroy(body: () -> Unit) = listen(EventName.MODULE_DESTROY, body)

    fun OnActivityEntersForeground(body: () -> Unit) = listen(EventName.ACTIVITY_ENTERS_FOREGROUND, body)

    fun OnActivityEntersBackground(body: () -> Unit) = listen(EventName.ACTIVITY_ENTERS_BACKGROUND, body)

    fun OnUserLeavesActivity(body: () -> Unit) = listen(EventName.USER_LEAVES_ACTIVITY, body)

    fun OnActivityDestroys(body: () -> Unit) = listen(EventName.ACTIVITY_DESTROYS, body)

    private fun listen(event: EventName, body: () -> Unit) {
        listeners[event] = BasicEventListener(event, body)
    }

    fun <T : Any> Class(name: String, kClass: KClass<T>, block: ClassComponentBuilder<T>.() -> Unit) {
        classes += ClassComponentBuilder<T>(module).apply(block).build(name, kClass)
    }
}

@Suppress("FunctionName")
class ClassComponentBuilder<T : Any>(module: Module?) : ObjectDefinitionBuilder(module) {
    private var constructor: (() -> T)? = null
    @PublishedApi internal val properties = LinkedHashMap<String, (Any) -> Any?>()

    fun Constructor(body: () -> T) {
        constructor = body
    }

    /**
     * Only a getter is kept; expo-modules-core's Property also lets a setter be added.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified P0, R> Property(name: String, crossinline getter: (P0) -> R) {
        properties[name] = { owner -> getter(owner as P0) }
    }

    fun build(name: String, kClass: KClass<T>) = ClassDefinition(name, kClass, constructor, properties, functions)
}
