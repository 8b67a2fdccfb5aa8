// Stand-in for React Native's ReactDrawerLayoutManager, a part of the renderer:
// records each prop and command it gets on the view (BaseViewManager.props).
package com.facebook.react.views.drawer;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ReactDrawerLayoutManager extends BaseViewManager {
  public void setStatusBarBackgroundColor(View v, Integer x) { put(v, "statusBarBackgroundColor", x); }
  public void setDrawerBackgroundColor(View v, Integer x) { put(v, "drawerBackgroundColor", x); }
  public void setKeyboardDismissMode(View v, String x) { put(v, "keyboardDismissMode", x); }
  public void setDrawerLockMode(View v, String x) { put(v, "drawerLockMode", x); }
  public void setDrawerPosition(View v, String x) { put(v, "drawerPosition", x); }
  public void setDrawerWidth(View v, Float x) { put(v, "drawerWidth", x); }
  /**
   * Records true under the command's name here, whereas React Native's manager opens the drawer;
   * closeDrawer likewise only records.
   */
  public void openDrawer(View v) { put(v, "openDrawer", true); }
  public void closeDrawer(View v) { put(v, "closeDrawer", true); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 0); }
}
