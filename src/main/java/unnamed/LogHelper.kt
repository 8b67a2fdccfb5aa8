package unnamed

import android.util.Log

/** CameraX's logger over android.util.Log (camera-pipe logs under the tag "CXCP"). */
object LogHelper {
    @JvmStatic
    fun isErrorEnabled(): Boolean = Log.isLoggable("CXCP", Log.ERROR)
}
