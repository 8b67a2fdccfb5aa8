package unnamed;

import android.util.Log;

/** CameraX's Logger. */
public final class LogHelper {
  private LogHelper() {}

  /** camera-pipe logs under the tag "CXCP". */
  public static boolean isErrorEnabled() {
    return Log.isLoggable("CXCP", Log.ERROR);
  }
}
