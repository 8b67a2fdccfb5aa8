// Stand-in for react-native-screens' SearchBarManager, a part of the renderer:
// records each prop and command it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class SearchBarManager extends BaseViewManager {
  public void setHideWhenScrolling(View v, boolean x) { put(v, "hideWhenScrolling", x); }
  public void setDisableBackButtonOverride(View v, boolean x) { put(v, "disableBackButtonOverride", x); }
  public void setShouldShowHintSearchIcon(View v, boolean x) { put(v, "shouldShowHintSearchIcon", x); }
  public void setAllowToolbarIntegration(View v, boolean x) { put(v, "allowToolbarIntegration", x); }
  public void setAutoFocus(View v, boolean x) { put(v, "autoFocus", x); }
  public void toggleCancelButton(View v, boolean x) { put(v, "toggleCancelButton", x); }
  public void setHideNavigationBar(View v, String x) { put(v, "hideNavigationBar", x); }
  public void setInputType(View v, String x) { put(v, "inputType", x); }
  public void setCancelButtonText(View v, String x) { put(v, "cancelButtonText", x); }
  public void setObscureBackground(View v, String x) { put(v, "obscureBackground", x); }
  public void setPlacement(View v, String x) { put(v, "placement", x); }
  public void setPlaceholder(View v, String x) { put(v, "placeholder", x); }
  public void setAutoCapitalize(View v, String x) { put(v, "autoCapitalize", x); }
  public void setText(View v, String x) { put(v, "setText", x); }
  public void setTextColor(View v, Integer x) { put(v, "textColor", x); }
  public void setBarTintColor(View v, Integer x) { put(v, "barTintColor", x); }
  public void setTintColor(View v, Integer x) { put(v, "tintColor", x); }
  public void setHintTextColor(View v, Integer x) { put(v, "hintTextColor", x); }
  public void setHeaderIconColor(View v, Integer x) { put(v, "headerIconColor", x); }
  /**
   * The library's manager passes the focus, blur, clearText and cancelSearch commands to the
   * search bar view, while this stub only records true under each command's name.
   */
  public void focus(View v) { put(v, "focus", true); }
  public void blur(View v) { put(v, "blur", true); }
  public void clearText(View v) { put(v, "clearText", true); }
  public void cancelSearch(View v) { put(v, "cancelSearch", true); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 21); }
}
