package unnamed

import expo.modules.kotlin.events.ActivityResultListener
import expo.modules.kotlin.events.BasicEventListener
import expo.modules.kotlin.events.EventName
import expo.modules.kotlin.functions.AsyncFunctionComponent
import expo.modules.kotlin.functions.BaseFunction
import expo.modules.kotlin.functions.PrimitiveAsyncFunctionComponent
import expo.modules.kotlin.modules.ModuleDefinitionBuilder
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.types.AnyType
import expo.modules.kotlin.types.AnyTypeCache
import expo.modules.kotlin.types.AnyTypes
import expo.modules.kotlin.types.LazyKType

// The names under which the modules' compiled definitions reach expo-modules-core.
typealias Module = expo.modules.kotlin.modules.Module
typealias BaseModule = expo.modules.kotlin.modules.Module
typealias ModuleSpec = ModuleDefinitionData
typealias ModuleSpecBuilder = ModuleDefinitionBuilder
typealias ModulePromise = expo.modules.kotlin.Promise
typealias Queues = expo.modules.kotlin.functions.Queues
typealias FunctionEntry = BaseFunction
typealias AsyncFunctionEntry = AsyncFunctionComponent
typealias PrimitiveAsyncFunctionEntry = PrimitiveAsyncFunctionComponent
typealias ArgumentType = AnyType
typealias ArgumentTypeCache = AnyTypeCache
typealias LazyArgType = LazyKType
typealias ArgTypes = AnyTypes
typealias TypeInfos = expo.modules.kotlin.types.TypeInfos
typealias TypeDescriptors = expo.modules.kotlin.types.TypeDescriptors
typealias LifecycleEvent = EventName
typealias ActivityResultHandler = ActivityResultListener
typealias LifecycleListener = BasicEventListener
typealias ModuleTracing = expo.modules.kotlin.tracing.ModuleTracing
typealias ModuleDescriptor = kotlin.reflect.KClass<*>
typealias ModuleHost = expo.modules.kotlin.AppContext
typealias WalletPromise = expo.modules.kotlin.Promise
