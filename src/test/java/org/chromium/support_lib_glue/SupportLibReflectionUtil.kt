package org.chromium.support_lib_glue

import java.lang.reflect.InvocationHandler

/** A WebView glue for the tests: lists the features it is given; its statics answer multiProcess. */
object SupportLibReflectionUtil {
    var features = arrayOf<String>()
    var hasStatics = true
    var multiProcess = false

    @JvmStatic
    fun createWebViewProviderFactory() = InvocationHandler { _, method, _ ->
        when {
            method.name == "getSupportedFeatures" -> features
            hasStatics -> InvocationHandler { _, _, _ -> multiProcess }
            else -> null
        }
    }
}
