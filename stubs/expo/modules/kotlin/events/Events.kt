// Stand-in for expo-modules-core's lifecycle events and their listeners.
package expo.modules.kotlin.events

import android.app.Activity
import android.content.Intent

/**
 * Each listener holds one EventName; call only runs the stored body with its arguments.
 */
enum class EventName {
    MODULE_CREATE,
    MODULE_DESTROY,
    ON_ACTIVITY_RESULT,
    ACTIVITY_ENTERS_FOREGROUND,
    ACTIVITY_ENTERS_BACKGROUND,
    USER_LEAVES_ACTIVITY,
    ACTIVITY_DESTROYS,
}

abstract class EventListener(val eventName: EventName)

class BasicEventListener(eventName: EventName, private val body: () -> Unit) : EventListener(eventName) {
    fun call() = body()
}

class OnActivityResultPayload(@JvmField val requestCode: Int, @JvmField val resultCode: Int, @JvmField val data: Intent?)

class ActivityResultListener(private val body: (Activity, OnActivityResultPayload) -> Unit) :
    EventListener(EventName.ON_ACTIVITY_RESULT) {
    fun call(activity: Activity, payload: OnActivityResultPayload) = body(activity, payload)
}
