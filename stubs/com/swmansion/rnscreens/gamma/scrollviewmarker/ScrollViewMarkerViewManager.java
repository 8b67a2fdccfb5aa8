// Stand-in for react-native-screens' ScrollViewMarkerViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.scrollviewmarker;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ScrollViewMarkerViewManager extends BaseViewManager {
  public void setRightScrollEdgeEffect(View v, String x) { put(v, "rightScrollEdgeEffect", x); }
  public void setBottomScrollEdgeEffect(View v, String x) { put(v, "bottomScrollEdgeEffect", x); }
  public void setTopScrollEdgeEffect(View v, String x) { put(v, "topScrollEdgeEffect", x); }
  public void setLeftScrollEdgeEffect(View v, String x) { put(v, "leftScrollEdgeEffect", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 20); }
}
