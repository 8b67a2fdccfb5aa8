// Stand-in for react-native-screens' ScreenStackHeaderSubviewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ScreenStackHeaderSubviewManager extends BaseViewManager {
  public void setHidesSharedBackground(View v, boolean x) { put(v, "hidesSharedBackground", x); }
  public void setSynchronousShadowStateUpdatesEnabled(View v, boolean x) { put(v, "synchronousShadowStateUpdatesEnabled", x); }
  public void setVisibilityPriority(View v, String x) { put(v, "visibilityPriority", x); }
  public void setType(View v, String x) { put(v, "type", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 18); }
}
