package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

/** D9WalletModule's SessionTimer: once the app's UI is hidden, the policy's background clock runs. */
class ComponentCallbacksListener(private val owner: D9WalletModule) : ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) runCatching { owner.enterBackground() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {}
}
