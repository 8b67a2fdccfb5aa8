// Stand-in for React Native's ReactProgressBarViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.facebook.react.views.progressbar;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ReactProgressBarViewManager extends BaseViewManager {
  public void setTestID(View v, String x) { put(v, "testID", x); }
  public void setStyleAttr(View v, String x) { put(v, "styleAttr", x); }
  public void setTypeAttr(View v, String x) { put(v, "typeAttr", x); }
  public void setAnimating(View v, boolean x) { put(v, "animating", x); }
  public void setIndeterminate(View v, boolean x) { put(v, "indeterminate", x); }
  public void setProgress(View v, double x) { put(v, "progress", x); }
  public void setColor(View v, Integer x) { put(v, "color", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 1); }
}
