// Stand-in for AndroidX CoordinatorLayout: the parent that lays out an app bar and its scrolling view.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
