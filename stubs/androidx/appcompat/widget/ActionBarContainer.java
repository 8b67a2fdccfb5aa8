// Stand-in for AppCompat's ActionBarContainer: the action bar's frame, whose own background drawable
// draws the background its state picks (normal and stacked, or split).
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import unnamed.ActionBarBackgroundDrawable;

public class ActionBarContainer extends FrameLayout {
  public boolean mIsSplit;
  public boolean mIsStacked;
  public Drawable mBackground;
  public Drawable mStackedBackground;
  public Drawable mSplitBackground;

  public ActionBarContainer(Context context) {
    super(context);
    setBackground(new ActionBarBackgroundDrawable(this));
  }
}
