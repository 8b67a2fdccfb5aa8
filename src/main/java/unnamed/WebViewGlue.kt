package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

// androidx.webkit's side of the WebView provider's glue, which WebViewProviderFactoryLoader loads:
// the features the glue lists and its statics, reached through the glue's boundary interfaces.

/** A WebView feature under its public name; on where the glue lists its enabledKey. */
open class FeatureFlag(kind: Int, displayName: String, private val enabledKey: String) {
    open fun isEnabled(): Boolean = ExperimentConfig.isEnabled(enabledKey)
}

object ExperimentConfig {
    /** Whether the WebView provider's glue lists the feature. */
    @JvmStatic
    fun isEnabled(feature: String): Boolean = feature in WebViewStatics.instance.features
}

object MultiProcessErrors {
    fun interface Checker {
        fun isAvailable(): Boolean
    }

    /** Whether the glue hands out its statics. */
    @JvmField val checker = Checker { WebViewStatics.instance.statics != null }

    @JvmStatic
    fun unavailable() = UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK")
}

/** The glue's factory (its features and statics); with no glue, no features and no statics. */
class WebViewStatics(glue: InvocationHandler?) {
    interface Factory {
        fun getSupportedFeatures(): Array<String>
        fun getStatics(): InvocationHandler?
    }

    interface Statics {
        fun isMultiProcessEnabled(): Boolean
    }

    private val factory = glue?.let { proxy(Factory::class.java, it) }
    @JvmField val features: Set<String> = factory?.getSupportedFeatures()?.toSet().orEmpty()
    @JvmField val statics = factory?.getStatics()?.let { proxy(Statics::class.java, it) }

    fun getStatics(): Statics = statics ?: throw MultiProcessErrors.unavailable()

    companion object {
        /** The installed WebView's glue, or none where it can't be loaded. */
        @JvmField var instance = try {
            WebViewStatics(WebViewProviderFactoryLoader.createProviderFactory())
        } catch (e: ReflectiveOperationException) {
            WebViewStatics(null)
        }

        private fun <T> proxy(type: Class<T>, handler: InvocationHandler): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler))
    }
}
