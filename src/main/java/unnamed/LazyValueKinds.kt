package unnamed

import android.os.Handler
import android.os.Looper
import com.swmansion.gesturehandler.react.RNGestureHandlerButtonViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerDetectorViewManager
import com.swmansion.gesturehandler.react.RNGestureHandlerRootViewManager
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

// What LazyValueSupplier's kinds other than 17 build: lambdas of React Native libraries and of
// Kotlin, under the names R8 gave them.

/** LazyValueSupplier's owner argument, which it ignores. */
interface LazyOwner

/** A holder with no value set yet (kind 0). */
class InitialValue

/** A job stand-in that does no work (kind 6). */
class MockJobImpl

/** The class whose loader kind 7 looks a class up with. */
class Results

/** react-native-screens' layout helper companion (kind 11 reads it to initialize it). */
class LayoutHelperCompanion

/** react-native-gesture-handler's view manager providers: 25 root view, 26 button, 27 detector. */
class ModuleProvider(private val kind: Int) : Provider<Any> {
    override fun get(): Any = when (kind) {
        25 -> RNGestureHandlerRootViewManager()
        26 -> RNGestureHandlerButtonViewManager()
        else -> RNGestureHandlerDetectorViewManager()
    }
}

/** The main-thread coroutine dispatcher (Dispatchers.Main on Android): runs blocks on the handler. */
class Dispatcher(private val handler: Handler) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }
}

object Dispatchers {
    @JvmField val dispatcher = Dispatcher(Handler(Looper.getMainLooper()))
}

object DispatcherHolder {
    @JvmField val dispatcher: Dispatcher = Dispatchers.dispatcher
}

object Wrappers {
    /** A coroutine scope on the context (kind 5: the main-thread scope). */
    @JvmStatic
    fun wrap(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

/** The scroll view class whose scrollEnabled kinds 8 and 9 look up, or null where it is absent. */
object LazyHolder {
    @JvmField val viewClass: Lazy<Class<*>?> = lazy {
        runCatching { Class.forName("com.facebook.react.views.scroll.ReactScrollView") }.getOrNull()
    }
}

/** A list of longs filled in place (Kotlin's list builder, kind 12). */
class MutableLongList : ArrayList<Long>()

object Lists {
    @JvmStatic
    fun create(): MutableLongList = MutableLongList()

    @JvmStatic
    fun build(list: MutableLongList): MutableLongList = list
}

object StringsJVM {
    @JvmStatic
    fun split(text: String, delimiters: CharArray): List<String> = text.split(*delimiters)
}

class IntList(capacity: Int) : ArrayList<Int>(capacity)

object IntLists {
    @JvmStatic
    fun asSet(list: IntList): Set<Int> = list.toSet()
}
