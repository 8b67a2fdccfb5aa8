package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * D9WalletModule's ActivityWatcher: an activity started brings the app to the foreground, where a
 * background timeout that ran out locks every handle. kind is R8's id of this merged class.
 */
class ActivityCallbacksListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val owner: D9WalletModule) :
    Application.ActivityLifecycleCallbacks {
    override fun onActivityStarted(activity: Activity) {
        runCatching { owner.enterForeground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
