/*
 * Closes a pending permission request when the activity shown for it is destroyed before it
 * answers. Only onActivityDestroyed acts. It releases the controller's permissionActivity with the
 * controller's permissionToken, then closes the pending request with the reason activityDestroyed.
 * Every other lifecycle callback does nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Watches the activity asking for permissions: if it is destroyed first, the request closes. */
public final class PermissionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
  public final int kind;
  public final WebDocumentController controller;

  public PermissionLifecycleCallbacks(int kind, WebDocumentController controller) {
    this.kind = kind;
    this.controller = controller;
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // An identity check, so destroying any other activity leaves the request open.
    if (activity == controller.permissionActivity) {
      controller.releasePermissionActivity(activity, controller.permissionToken);
      controller.state.closePending("activityDestroyed");
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {}

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {}

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
