// Stand-in for AndroidX's NestedScrollView: a scrolling frame.
package androidx.core.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
  public NestedScrollView(Context context) {
    super(context);
  }
}
