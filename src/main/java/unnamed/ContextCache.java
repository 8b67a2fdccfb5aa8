/*
 * Resolves a context to its application context, adjusted for the caller's device (API 34 and up)
 * and attribution tag (API 30 and up), and caches the result. Entries are weak references in a
 * static map guarded by LOCK, so a collected context is rebuilt on the next call.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public abstract class ContextCache {

    public static final Object LOCK = new Object();
    public static final HashMap<String, WeakReference<Context>> CACHE = new HashMap();

    /**
     * Returns a Context derived from the application context of the given one, cached under a
     * key built from the given one.
     */
    public static Context resolveContext(Context context) {
        Context resolvedContext = context.getApplicationContext();
        // The key joins the application context's hash code, the device id and the tag. For hash
        // 123, no device and no tag it reads "123-0-null".
        int appContextHash = context.getApplicationContext().hashCode();

        int deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? context.getDeviceId() : 0;
        String attributionTag =
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? context.getAttributionTag() : null;

        String contextKey = String.format("%d-%d-%s", appContextHash, deviceId, attributionTag);
        synchronized (LOCK) {
            WeakReference<Context> contextWeakRef = CACHE.get(contextKey);
            Context cached = contextWeakRef != null ? contextWeakRef.get() : null;
            if (cached == null) {
                // A cleared weak reference is dropped before a new one is stored under the same
                // key.
                if (contextWeakRef != null) {
                    CACHE.remove(contextKey);
                }
            } else {
                return cached;
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                resolvedContext = resolvedContext.createDeviceContext(context.getDeviceId());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                String contextTag = context.getAttributionTag();
                String resolvedTag = resolvedContext.getAttributionTag();

                // A new attribution context is made only when the tags differ. Objects.equals
                // treats two nulls as equal.
                if (!Objects.equals(contextTag, resolvedTag)) {
                    resolvedContext = resolvedContext.createAttributionContext(contextTag);
                }
            }
            CACHE.put(contextKey, new WeakReference<>(resolvedContext));
        }
        return resolvedContext;
    }
}
