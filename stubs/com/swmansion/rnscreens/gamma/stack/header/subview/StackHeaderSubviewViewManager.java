// Stand-in for react-native-screens' StackHeaderSubviewViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.stack.header.subview;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class StackHeaderSubviewViewManager extends BaseViewManager {
  public void setType(View v, String x) { put(v, "type", x); }
  public void setCollapseMode(View v, String x) { put(v, "collapseMode", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 23); }
}
