// Stand-in for react-native-screens' ScreenStackHeaderConfigViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Each setter only records its value through put, while the library's manager passes props such as
 * title, color and hidden on to its header config view.
 */
public class ScreenStackHeaderConfigViewManager extends BaseViewManager {
  public void setBackTitle(View v, String x) { put(v, "backTitle", x); }
  public void setTitle(View v, String x) { put(v, "title", x); }
  public void setBackTitleFontFamily(View v, String x) { put(v, "backTitleFontFamily", x); }
  public void setBlurEffect(View v, String x) { put(v, "blurEffect", x); }
  public void setDirection(View v, String x) { put(v, "direction", x); }
  public void setLargeTitleFontFamily(View v, String x) { put(v, "largeTitleFontFamily", x); }
  public void setTitleFontFamily(View v, String x) { put(v, "titleFontFamily", x); }
  public void setTitleFontWeight(View v, String x) { put(v, "titleFontWeight", x); }
  public void setUserInterfaceStyle(View v, String x) { put(v, "userInterfaceStyle", x); }
  public void setLargeTitleFontWeight(View v, String x) { put(v, "largeTitleFontWeight", x); }
  public void setBackButtonDisplayMode(View v, String x) { put(v, "backButtonDisplayMode", x); }
  public void setBackTitleVisible(View v, boolean x) { put(v, "backTitleVisible", x); }
  public void setLegacyTopInsetBehavior(View v, boolean x) { put(v, "legacyTopInsetBehavior", x); }
  public void setHideShadow(View v, boolean x) { put(v, "hideShadow", x); }
  public void setHidden(View v, boolean x) { put(v, "hidden", x); }
  public void setConsumeLeftInset(View v, boolean x) { put(v, "consumeLeftInset", x); }
  public void setBackButtonInCustomView(View v, boolean x) { put(v, "backButtonInCustomView", x); }
  public void setConsumeBottomInset(View v, boolean x) { put(v, "consumeBottomInset", x); }
  public void setConsumeTopInset(View v, boolean x) { put(v, "consumeTopInset", x); }
  public void setHideBackButton(View v, boolean x) { put(v, "hideBackButton", x); }
  public void setTopInsetEnabled(View v, boolean x) { put(v, "topInsetEnabled", x); }
  public void setTranslucent(View v, boolean x) { put(v, "translucent", x); }
  public void setLargeTitle(View v, boolean x) { put(v, "largeTitle", x); }
  public void setConsumeRightInset(View v, boolean x) { put(v, "consumeRightInset", x); }
  public void setLargeTitleHideShadow(View v, boolean x) { put(v, "largeTitleHideShadow", x); }
  public void setDisableBackButtonMenu(View v, boolean x) { put(v, "disableBackButtonMenu", x); }
  public void setSynchronousShadowStateUpdatesEnabled(View v, boolean x) { put(v, "synchronousShadowStateUpdatesEnabled", x); }
  public void setTitleFontSize(View v, int x) { put(v, "titleFontSize", x); }
  public void setLargeTitleFontSize(View v, int x) { put(v, "largeTitleFontSize", x); }
  public void setBackTitleFontSize(View v, int x) { put(v, "backTitleFontSize", x); }
  public void setColor(View v, Integer x) { put(v, "color", x); }
  public void setLargeTitleBackgroundColor(View v, Integer x) { put(v, "largeTitleBackgroundColor", x); }
  public void setLargeTitleColor(View v, Integer x) { put(v, "largeTitleColor", x); }
  public void setTitleColor(View v, Integer x) { put(v, "titleColor", x); }
  public void setBackgroundColor(View v, Integer x) { put(v, "backgroundColor", x); }
  public void setHeaderLeftBarButtonItems(View v, ReadableArray x) { put(v, "headerLeftBarButtonItems", x); }
  public void setHeaderRightBarButtonItems(View v, ReadableArray x) { put(v, "headerRightBarButtonItems", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 17); }
}
