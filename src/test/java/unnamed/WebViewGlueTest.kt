/*
 * Robolectric tests of MultiProcessGate, each check first setting WebViewStatics.instance from
 * WebViewProviderFactoryLoader.createProviderFactory (or from null). The first test keeps the
 * plain WebView shadow, under which the loader throws ClassNotFoundException, and a gate over null
 * statics reports off. The second installs GlueWebView and sets SupportLibReflectionUtil's static
 * fields (features, hasStatics, multiProcess) before every check, rebuilding the statics each time
 * through the local gate helper.
 */
package unnamed

import android.webkit.WebView
import org.chromium.support_lib_glue.SupportLibReflectionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/** A WebView provider whose class loader holds the tests' glue. */
@Implements(WebView::class)
class GlueWebView : ShadowWebView() {
    companion object {
        @JvmStatic
        @Implementation
        fun getWebViewClassLoader(): ClassLoader = GlueWebView::class.java.classLoader!!
    }
}

@RunWith(RobolectricTestRunner::class)
class WebViewGlueTest {
    @Test
    fun withoutAWebViewGlueTheLoaderThrowsAndNoFeatureIsOn() {
        assertThrows(ClassNotFoundException::class.java) { WebViewProviderFactoryLoader.createProviderFactory() }
        WebViewStatics.instance = WebViewStatics(null)
        assertFalse(MultiProcessGate(1, "MULTI_PROFILE", "MULTI_PROFILE").isEnabled())
    }

    @Test
    @Config(shadows = [GlueWebView::class])
    fun multiProcessGateAsksTheGlueLoadedThroughTheProvidersClassLoader() {
        // Mode 0 checks the MULTI_PROCESS and MULTI_PROCESS_QUERY pair, any other mode
        // MULTI_PROFILE alone; e.g. mode 2 given only the process pair reports off.
        fun gate(mode: Int, vararg features: String, statics: Boolean = true): Boolean {
            SupportLibReflectionUtil.features = arrayOf(*features)
            SupportLibReflectionUtil.hasStatics = statics
            WebViewStatics.instance = WebViewStatics(WebViewProviderFactoryLoader.createProviderFactory())
            return if (mode == 0) MultiProcessGate(0, "MULTI_PROCESS", "MULTI_PROCESS_QUERY").isEnabled() else MultiProcessGate(mode, "MULTI_PROFILE", "MULTI_PROFILE").isEnabled()
        }
        SupportLibReflectionUtil.multiProcess = true
        assertTrue(gate(0, "MULTI_PROCESS_QUERY", "MULTI_PROCESS"))
        SupportLibReflectionUtil.multiProcess = false
        // Both features listed with multiProcess false still gives off, and dropping either
        // feature does too.
        assertFalse(gate(0, "MULTI_PROCESS_QUERY", "MULTI_PROCESS"))
        SupportLibReflectionUtil.multiProcess = true
        assertFalse(gate(0, "MULTI_PROCESS"))
        assertFalse(gate(0, "MULTI_PROCESS_QUERY"))
        // hasStatics false makes the check throw rather than answer false.
        val failure = assertThrows(UnsupportedOperationException::class.java) { gate(0, "MULTI_PROCESS_QUERY", "MULTI_PROCESS", statics = false) }
        assertEquals("This method is not supported by the current version of the framework and the current WebView APK", failure.message)
        assertTrue(gate(1, "MULTI_PROFILE"))
        assertFalse(gate(2, "MULTI_PROCESS_QUERY", "MULTI_PROCESS"))
    }
}
