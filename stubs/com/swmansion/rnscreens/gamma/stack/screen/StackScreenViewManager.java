// Stand-in for react-native-screens' StackScreenViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.stack.screen;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class StackScreenViewManager extends BaseViewManager {
  public void setPreventNativeDismiss(View v, boolean x) { put(v, "preventNativeDismiss", x); }
  public void setScreenKey(View v, String x) { put(v, "screenKey", x); }
  public void setActivityMode(View v, String x) { put(v, "activityMode", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 25); }
}
