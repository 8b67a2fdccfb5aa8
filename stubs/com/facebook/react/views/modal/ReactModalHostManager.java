// Stand-in for React Native's ReactModalHostManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.facebook.react.views.modal;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class ReactModalHostManager extends BaseViewManager {
  /**
   * Props only go into the recorded map here; React Native's manager passes them to the modal host
   * view instead.
   */
  public void setStatusBarTranslucent(View v, boolean x) { put(v, "statusBarTranslucent", x); }
  public void setTransparent(View v, boolean x) { put(v, "transparent", x); }
  public void setAllowSwipeDismissal(View v, boolean x) { put(v, "allowSwipeDismissal", x); }
  public void setVisible(View v, boolean x) { put(v, "visible", x); }
  public void setNavigationBarTranslucent(View v, boolean x) { put(v, "navigationBarTranslucent", x); }
  public void setHardwareAccelerated(View v, boolean x) { put(v, "hardwareAccelerated", x); }
  public void setPresentationStyle(View v, String x) { put(v, "presentationStyle", x); }
  public void setAnimationType(View v, String x) { put(v, "animationType", x); }
  public void setIdentifier(View v, int x) { put(v, "identifier", x); }
  public void setSupportedOrientations(View v, ReadableArray x) { put(v, "supportedOrientations", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 5); }
}
