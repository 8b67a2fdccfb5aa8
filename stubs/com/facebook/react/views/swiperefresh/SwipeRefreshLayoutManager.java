// Stand-in for React Native's SwipeRefreshLayoutManager, a part of the renderer:
// sets enabled on the view and records the other props and the commands on it (BaseViewManager.props).
package com.facebook.react.views.swiperefresh;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class SwipeRefreshLayoutManager extends BaseViewManager {
  public void setEnabled(View v, boolean x) { v.setEnabled(x); }
  public void setRefreshing(View v, boolean x) { put(v, "refreshing", x); }
  public void setNativeRefreshing(View v, boolean x) { put(v, "setNativeRefreshing", x); }
  public void setProgressBackgroundColor(View v, Integer x) { put(v, "progressBackgroundColor", x); }
  public void setColors(View v, ReadableArray x) { put(v, "colors", x); }
  public void setProgressViewOffset(View v, float x) { put(v, "progressViewOffset", x); }
  public void setSize(View v, String x) { put(v, "size", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 2); }
}
