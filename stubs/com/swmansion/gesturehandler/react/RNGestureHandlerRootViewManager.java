// Stand-in for react-native-gesture-handler's RNGestureHandlerRootViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.gesturehandler.react;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class RNGestureHandlerRootViewManager extends BaseViewManager {
  public void setPointerEvents(View v, String x) { put(v, "pointerEvents", x); }
  public void setModuleId(View v, int x) { put(v, "moduleId", x); }
  public void setUnstable_forceActive(View v, boolean x) { put(v, "unstable_forceActive", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 9); }
}
