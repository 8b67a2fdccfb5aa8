package unnamed;

import android.util.Log;

/** CameraX's Logger. */
public final class LogHelper {
  private LogHelper() {}

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  /** camera-pipe logs under the tag "CXCP". */
  public static boolean isErrorEnabled() {
    return Log.isLoggable("CXCP", Log.ERROR);
  }
}
