/*
 * Obtains the WebView provider's support-library factory by reflection, choosing the class loader
 * according to the platform release.
 */
package unnamed;

import android.os.Build;
import android.util.LruCache;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class WebViewProviderFactoryLoader {
    public static final LruCache cache = new LruCache(8);

    /**
     * Loads the WebView support glue class through the WebView provider's class loader and returns
     * the factory it creates. Reflection failures on old releases throw RuntimeException. A missing glue
     * class throws ClassNotFoundException.
     */
    public static final InvocationHandler createProviderFactory() throws NoSuchMethodException, ClassNotFoundException, IllegalAccessException, InvocationTargetException {
        Object factory;
        ClassLoader classLoader;
        // From Android P the provider class loader is available through a public API. Before P it
        // is taken from the object returned by WebView's hidden static getFactory method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            classLoader = WebView.getWebViewClassLoader();
        } else {
            try {
                Method declaredMethod = WebView.class.getDeclaredMethod("getFactory");
                declaredMethod.setAccessible(true);
                factory = declaredMethod.invoke(null);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e);
            }
            classLoader = factory.getClass().getClassLoader();
        }
        // Passing false loads the glue class without running its static initializers. The static
        // factory method is then invoked with a null receiver.
        Class supportClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader);
        return (InvocationHandler) supportClass.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
    }
}
