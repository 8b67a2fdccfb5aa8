// Stand-in for react-native-screens' StackHeaderConfigViewManager, a part of the renderer:
// records each prop and command it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.stack.header.config;

import android.view.View;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Props and the updateToolbarMenuElements command alike only go to put under their names, where
 * react-native-screens' manager applies them to its native header and toolbar.
 */
public class StackHeaderConfigViewManager extends BaseViewManager {
  public void setType(View v, String x) { put(v, "type", x); }
  public void setBackButtonDrawableIconResourceName(View v, String x) { put(v, "backButtonDrawableIconResourceName", x); }
  public void setTitle(View v, String x) { put(v, "title", x); }
  public void setToolbarMenu(View v, Dynamic x) { put(v, "toolbarMenu", x); }
  public void setToolbarMenuGroupDividerEnabled(View v, boolean x) { put(v, "toolbarMenuGroupDividerEnabled", x); }
  public void setScrollFlagScroll(View v, boolean x) { put(v, "scrollFlagScroll", x); }
  public void setScrollFlagEnterAlwaysCollapsed(View v, boolean x) { put(v, "scrollFlagEnterAlwaysCollapsed", x); }
  public void setTransparent(View v, boolean x) { put(v, "transparent", x); }
  public void setScrollFlagEnterAlways(View v, boolean x) { put(v, "scrollFlagEnterAlways", x); }
  public void setBackButtonHidden(View v, boolean x) { put(v, "backButtonHidden", x); }
  public void setScrollFlagSnap(View v, boolean x) { put(v, "scrollFlagSnap", x); }
  public void setScrollFlagExitUntilCollapsed(View v, boolean x) { put(v, "scrollFlagExitUntilCollapsed", x); }
  public void setHidden(View v, boolean x) { put(v, "hidden", x); }
  public void setBackButtonImageIconResource(View v, ReadableMap x) { put(v, "backButtonImageIconResource", x); }
  public void setBackButtonTintColorFocused(View v, Integer x) { put(v, "backButtonTintColorFocused", x); }
  public void setBackButtonTintColorNormal(View v, Integer x) { put(v, "backButtonTintColorNormal", x); }
  public void setBackButtonTintColorPressed(View v, Integer x) { put(v, "backButtonTintColorPressed", x); }
  public void updateToolbarMenuElements(View v, ReadableArray x) { put(v, "updateToolbarMenuElements", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 22); }
}
