// Stand-in for React Native's ReactSwitchManager, a part of the renderer:
// sets enabled on the view and records the other props and the commands on it (BaseViewManager.props).
package com.facebook.react.views.switchview;

import android.view.View;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ReactSwitchManager extends BaseViewManager {
  public void setTrackColorForTrue(View v, Integer x) { put(v, "trackColorForTrue", x); }
  public void setThumbColor(View v, Integer x) { put(v, "thumbColor", x); }
  public void setTrackTintColor(View v, Integer x) { put(v, "trackTintColor", x); }
  public void setThumbTintColor(View v, Integer x) { put(v, "thumbTintColor", x); }
  public void setTrackColorForFalse(View v, Integer x) { put(v, "trackColorForFalse", x); }
  public void setEnabled(View v, boolean x) { v.setEnabled(x); }
  public void setDisabled(View v, boolean x) { put(v, "disabled", x); }
  public void setOn(View v, boolean x) { put(v, "on", x); }
  public void setValue(View v, boolean x) { put(v, "value", x); }
  public void setNativeValue(View v, boolean x) { put(v, "setNativeValue", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 3); }
}
