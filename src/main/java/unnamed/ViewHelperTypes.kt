package unnamed

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

// The types that the touch, text, motion and camera helpers (NoOpGestureHandler, LayoutListener,
// InputTypeWorkaround, AbsoluteSizeSpanCompat, ExpansionControl, MotionInterpolator, ApiHelper) build on.

/** A gesture handler's hooks into how its handler takes part in touch handling. */
interface TouchHandlerHook {
    fun handlesEventsFirst(): Boolean
    fun blocksParentHandlers(): Boolean
    fun allowsSimultaneous(allPointers: List<*>, otherHandler: TouchHandler): Boolean
    fun acceptsEvent(event: MotionEvent): Boolean
    fun cancelsRootHandler(): Boolean
    fun onStateChange(handler: TouchHandler, newState: Int)
    fun onReset(handler: TouchHandler)
    fun isExclusive(): Boolean
    fun canHandleView(view: View): Boolean
    fun beforeDispatch(event: MotionEvent)
    fun interceptsViewHandle(handle: ViewHandle): Boolean?
    fun shouldActivate(pointerInside: Boolean): Boolean
    /** What the view's own onTouchEvent answered, or null without a view. */
    fun forwardTouch(view: View?, event: MotionEvent): Boolean?
    fun afterDispatch(event: MotionEvent)
}

/** A gesture handler, as its hook sees it. */
interface TouchHandler

/** A view as a gesture handler holds it. */
interface ViewHandle

/** A view whose touches a TouchHandlerHook may handle. */
interface HookHostView

/** Told of each global layout pass of its root; its layout work is posted to its handler host and run there. */
abstract class LayoutOwner(@JvmField val handlerHost: HandlerHost) : Runnable {
    abstract fun onRootLayout(root: ViewGroup)
}

/** A text input's input type, staged until it is applied to the view. */
open class InputTypeHolder {
    var stagedInputType = 0
}

/** A span of React Native's text. */
interface TextSpan

/** A view that can be expanded and collapsed. */
interface ExpandableBase

/** An animation curve; kind tells the curves of one class apart. */
abstract class EasingBase(kind: Int) : Interpolator

