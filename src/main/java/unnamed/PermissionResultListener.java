/*
 * Settles one permission request once the activity reports the system's answer. It first releases
 * the activity held for the request using the owner it was given. It then settles the action as
 * allowed with osGranted, or as denied with osDenied.
 */
package unnamed;

import android.app.Activity;

import com.facebook.react.modules.core.PermissionListener;

/** The activity's answer to one permission request: frees the activity, then settles the request. */
public final class PermissionResultListener implements PermissionListener {
  public final WebDocumentController controller;
  public final Activity activity;
  public final Object owner;
  public final ActionRequest action;
  public final String[] permissions;

  public PermissionResultListener(WebDocumentController controller, Activity activity, Object owner, ActionRequest action, String[] permissions) {
    this.controller = controller;
    this.activity = activity;
    this.owner = owner;
    this.action = action;
    this.permissions = permissions;
  }

  @Override
  public boolean onRequestPermissionsResult(int requestCode, String[] requested, int[] grantResults) {
    controller.releasePermissionActivity(activity, owner);
    // The grant is re-read through the controller, so grantResults and requestCode are never
    // consulted.
    if (controller.hasPermissions(action, permissions)) {
      controller.state.settle(action, true, "allowed", "osGranted");
    } else {
      controller.state.settle(action, false, "denied", "osDenied");
    }
    // Reports the result as handled in every case.
    return true;
  }
}
