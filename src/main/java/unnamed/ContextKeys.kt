package unnamed

import android.content.Context

// What ContextCache keys its derived contexts by and derives them with. The API levels it reads them
// at (34 and 30) are those of a context's virtual device id and attribution tag, which these are.

object DisplayContexts {
    /** The id of the (virtual) device the context is for; 0 is the default device. */
    @JvmStatic
    fun getDisplayId(context: Context): Int = context.deviceId

    @JvmStatic
    fun forDisplay(context: Context, deviceId: Int): Context = context.createDeviceContext(deviceId)
}

object ProcessContexts {
    /** The context's attribution tag; null for the app's own. */
    @JvmStatic
    fun getProcessName(context: Context): String? = context.attributionTag

    @JvmStatic
    fun forProcess(context: Context, tag: String?): Context = context.createAttributionContext(tag)
}
