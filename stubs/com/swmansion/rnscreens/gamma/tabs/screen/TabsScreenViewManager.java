// Stand-in for react-native-screens' TabsScreenViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.tabs.screen;

import android.view.View;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Each setter only passes its value to put under the prop's name; react-native-screens' manager
 * applies titles, icons, badges and appearance to its native tab.
 */
public class TabsScreenViewManager extends BaseViewManager {
  public void setTabBarItemAccessibilityLabel(View v, String x) { put(v, "tabBarItemAccessibilityLabel", x); }
  public void setTitle(View v, String x) { put(v, "title", x); }
  public void setSelectedDrawableIconResourceName(View v, String x) { put(v, "selectedDrawableIconResourceName", x); }
  public void setScreenKey(View v, String x) { put(v, "screenKey", x); }
  public void setIconTinting(View v, String x) { put(v, "iconTinting", x); }
  public void setTabBarItemTestID(View v, String x) { put(v, "tabBarItemTestID", x); }
  public void setSelectedIconTinting(View v, String x) { put(v, "selectedIconTinting", x); }
  public void setBadgeValue(View v, String x) { put(v, "badgeValue", x); }
  public void setDrawableIconResourceName(View v, String x) { put(v, "drawableIconResourceName", x); }
  public void setPreventNativeSelection(View v, boolean x) { put(v, "preventNativeSelection", x); }
  public void setImageIconResource(View v, ReadableMap x) { put(v, "imageIconResource", x); }
  public void setSelectedImageIconResource(View v, ReadableMap x) { put(v, "selectedImageIconResource", x); }
  public void setStandardAppearance(View v, ReadableMap x) { put(v, "standardAppearance", x); }
  public void setSpecialEffects(View v, ReadableMap x) { put(v, "specialEffects", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 27); }
}
