/*
 * Robolectric tests for assorted view and platform helpers: a no-op gesture hook, a global layout
 * listener, a numeric password input type workaround, the Dimensions value class, window insets
 * and pointer capture helpers, a text size span, a motion interpolator, a clamp, and camera
 * session and accessibility heading helpers. Each test builds real platform objects inside a fresh
 * activity, calls the helper, and checks the state it leaves behind.
 */
package unnamed

import android.app.Activity
import android.graphics.Insets
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.params.SessionConfiguration
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.TextView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TouchTextInsetsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun noOpGestureHandlerAnswersAsANoOpHookAndHandsTouchesToTheView() {
        val hook = NoOpGestureHandler()
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        val handler = object : TouchHandler {}
        // Only allowsSimultaneous and acceptsEvent answer true; every other query on the hook
        // answers false.
        assertEquals(listOf(false, false, true, true, false, false, false, false), listOf(hook.handlesEventsFirst(), hook.blocksParentHandlers(),
            hook.allowsSimultaneous(listOf<Any>(), handler), hook.acceptsEvent(event), hook.cancelsRootHandler(), hook.isExclusive(),
            hook.shouldActivate(true), hook.interceptsViewHandle(object : ViewHandle {})))
        // The hook can handle only views that also implement HookHostView.
        assertTrue(hook.canHandleView(object : View(activity), HookHostView {}))
        assertFalse(hook.canHandleView(View(activity)))
        val touched = mutableListOf<MotionEvent>()
        val view = object : View(activity) {
            override fun onTouchEvent(e: MotionEvent) = touched.add(e)
        }
        // forwardTouch returns the view's own onTouchEvent result, and null when there is no view.
        assertEquals(true, hook.forwardTouch(view, event))
        assertEquals(listOf(event), touched)
        assertNull(hook.forwardTouch(null, event))
    }

    @Test
    fun layoutListenerTellsItsOwnerOfEachLayoutOfTheRoot() {
        val root = FrameLayout(activity)
        val seen = mutableListOf<ViewGroup>()
        activity.setContentView(root)
        root.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(object : LayoutOwner(HandlerHost(Looper.getMainLooper())) {
            override fun onRootLayout(root: ViewGroup) { seen += root }
            override fun run() {}
        }, root))
        // The layout is dispatched by hand, so the owner sees exactly one callback, with the root.
        root.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(listOf<ViewGroup>(root), seen)
    }

    @Test
    fun inputTypeWorkaroundSwapsThePasswordVariationOfNumericFieldsOnly() {
        fun fixed(type: Int) = InputTypeHolder().apply { stagedInputType = type; InputTypeWorkaround.fixPasswordFlags(InputTypeWorkaround(), this) }.stagedInputType
        // Under the platform constants, 0x1082 is the number class plus the signed flag plus the
        // text password variation 0x80, which is swapped for the numeric password variation 0x10.
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or 0x10, fixed(0x1082))
        // 0x81 is a text-class password, so it is left alone because only numeric fields change.
        assertEquals(0x81, fixed(0x81))
        assertEquals(InputType.TYPE_CLASS_NUMBER, fixed(InputType.TYPE_CLASS_NUMBER))
        assertFalse(InputTypeWorkaround.isXiaomiAndroid10(InputTypeWorkaround()))
    }

    @Test
    fun dimensionsAreEqualBySizeAndTheSizeCacheBuildsOnce() {
        assertEquals(Dimensions(3, 4), Dimensions(3, 4))
        // The hash is width * 31 + height, so 3 * 31 + 4 = 97.
        assertEquals(3 * 31 + 4, Dimensions(3, 4).hashCode())
        assertNotEquals(Dimensions(3, 4), Dimensions(4, 3))
        assertFalse(Dimensions(3, 4).equals(null))
        // The cache is built once and the same instance is returned on later reads.
        assertSame(Dimensions.SIZE_CACHE.value, Dimensions.SIZE_CACHE.value)
    }

    @Test
    fun insetsAndPointerCaptureGoWhereTheHelpersSay() {
        // A builder made from existing insets keeps their top system inset of 5 while the helpers
        // add the rest.
        val builder = WindowInsetsBuilderHelper.createBuilder(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 5, 0, 0)).build())
        WindowInsetsBuilderHelper.withStableInsets(builder, Insets.of(1, 2, 3, 4))
        WindowInsetsBuilderHelper.withTappableElementInsets(builder, Insets.of(0, 0, 0, 9))
        val insets = builder.build()
        assertEquals(listOf(Insets.of(1, 2, 3, 4), Insets.of(0, 0, 0, 9), 5), listOf(insets.stableInsets, insets.tappableElementInsets, insets.systemWindowInsetTop))
        val calls = mutableListOf<String>()
        // The proxy records each call's method name and arguments, standing in for a
        // Window.Callback.
        val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, args -> calls += "${method.name} ${args?.toList()}"; null } as Window.Callback
        PointerCaptureHelper.dispatchPointerCapture(callback, true)
        assertEquals(listOf("onPointerCaptureChanged [true]"), calls)
    }

    @Test
    fun textSizeMotionAndClampComputeWhatTheySay() {
        val paint = TextPaint().apply { AbsoluteSizeSpanCompat(30).updateDrawState(this) }
        assertEquals(30f, paint.textSize, 0f)
        assertEquals(0.7f, MotionInterpolator(0).getInterpolation(0.5f), 1e-6f)
        // Clamp(0) turns 3 into 0 when the second argument is 11 but keeps it when it is 10, and
        // keeps -3; Clamp(1) keeps 3.
        assertEquals(listOf(0, 3, -3, 3), listOf(Clamp(0).clamp(3, 11, 5, 5), Clamp(0).clamp(3, 10, 5, 5), Clamp(0).clamp(-3, 11, 5, 5), Clamp(1).clamp(3, 11, 5, 5)))
    }

    @Test
    fun apiHelperMakesASessionConfigurationAndAHeading() {
        val callback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {}
            override fun onConfigureFailed(session: CameraCaptureSession) {}
        }
        // Runnable::run used as the executor runs callbacks on the calling thread.
        val configuration = ApiHelper.createSessionConfiguration(SessionConfiguration.SESSION_REGULAR, arrayListOf<Any>(), Runnable::run, callback)
        assertEquals(SessionConfiguration.SESSION_REGULAR, configuration.sessionType)
        assertSame(callback, configuration.stateCallback)
        val heading = TextView(activity).also(ApiHelper::setAccessibilityHeadingTrue)
        assertTrue(heading.isAccessibilityHeading)
    }
}
