/*
 * Wraps two platform calls as static helpers: one builds a camera2 SessionConfiguration from a
 * session type, output list, executor and state callback, and the other marks a TextView as an
 * accessibility heading.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.SessionConfiguration;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class ApiHelper {
   public static SessionConfiguration createSessionConfiguration(int sessionType, ArrayList outputs, Executor executor, CameraCaptureSession.StateCallback callback) {
      return new SessionConfiguration(sessionType, outputs, executor, callback);
   }

   public static void setAccessibilityHeadingTrue(TextView view) {
      view.setAccessibilityHeading(true);
   }
}
