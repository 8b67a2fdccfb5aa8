// Stand-in for react-native-screens' ScreenStackViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ScreenStackViewManager extends BaseViewManager {
  public void setNativeContainerBackgroundColor(View v, Integer x) { put(v, "nativeContainerBackgroundColor", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 19); }
}
