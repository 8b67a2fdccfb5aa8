// Stand-in for AndroidX's ContextCompat: whether the app holds a permission.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
  private ContextCompat() {}

  public static int checkSelfPermission(Context context, String permission) {
    return context.checkSelfPermission(permission);
  }
}
