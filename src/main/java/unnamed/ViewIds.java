package unnamed;

import android.view.View;

/** React Native's view tag of a view: its id. */
public final class ViewIds {
  private ViewIds() {}

  public static int idOf(View view) {
    return view.getId();
  }
}
