// Stand-in for react-native-gesture-handler's RNGestureHandlerDetectorViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.gesturehandler.react;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class RNGestureHandlerDetectorViewManager extends BaseViewManager {
  public void setHandlerTags(View v, ReadableArray x) { put(v, "handlerTags", x); }
  public void setVirtualChildren(View v, ReadableArray x) { put(v, "virtualChildren", x); }
  public void setPointerEvents(View v, String x) { put(v, "pointerEvents", x); }
  public void setModuleId(View v, int x) { put(v, "moduleId", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 8); }
}
