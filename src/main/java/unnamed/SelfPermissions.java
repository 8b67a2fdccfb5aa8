package unnamed;

import android.content.Context;

/** AndroidX ContextCompat.checkSelfPermission: 0 when the app holds the permission. */
public final class SelfPermissions {
  private SelfPermissions() {}

  public static int check(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }
}
