// Stand-in for react-native-screens' TabsHostViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.tabs.host;

import android.view.View;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Setters only pass values to put, where react-native-screens' manager applies them to native
 * tabs.
 */
public class TabsHostViewManager extends BaseViewManager {
  public void setNavStateRequest(View v, ReadableMap x) { put(v, "navStateRequest", x); }
  public void setTabBarHidden(View v, boolean x) { put(v, "tabBarHidden", x); }
  public void setRejectStaleNavStateUpdates(View v, boolean x) { put(v, "rejectStaleNavStateUpdates", x); }
  public void setTabBarRespectsIMEInsets(View v, boolean x) { put(v, "tabBarRespectsIMEInsets", x); }
  public void setNativeContainerBackgroundColor(View v, Integer x) { put(v, "nativeContainerBackgroundColor", x); }
  public void setColorScheme(View v, String x) { put(v, "colorScheme", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 26); }
}
