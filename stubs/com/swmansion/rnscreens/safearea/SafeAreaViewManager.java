// Stand-in for react-native-screens' SafeAreaViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.safearea;

import android.view.View;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class SafeAreaViewManager extends BaseViewManager {
  public void setEdges(View v, ReadableMap x) { put(v, "edges", x); }
  public void setInsetType(View v, String x) { put(v, "insetType", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 12); }
}
