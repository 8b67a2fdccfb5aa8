// Stand-in for react-native-screens' FormSheetHostViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens.gamma.modals.formsheet;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Each setter only passes its value to put under the prop's name; react-native-screens' manager
 * applies these props to its native form sheet.
 */
public class FormSheetHostViewManager extends BaseViewManager {
  public void setLargestUndimmedDetentIndex(View v, int x) { put(v, "largestUndimmedDetentIndex", x); }
  public void setInitialDetentIndex(View v, int x) { put(v, "initialDetentIndex", x); }
  public void setPrefersGrabberVisible(View v, boolean x) { put(v, "prefersGrabberVisible", x); }
  public void setPrefersScrollingExpandsWhenScrolledToEdge(View v, boolean x) { put(v, "prefersScrollingExpandsWhenScrolledToEdge", x); }
  public void setIsOpen(View v, boolean x) { put(v, "isOpen", x); }
  public void setPreventNativeDismiss(View v, boolean x) { put(v, "preventNativeDismiss", x); }
  public void setNativeContainerBackgroundColor(View v, Integer x) { put(v, "nativeContainerBackgroundColor", x); }
  public void setPreferredCornerRadius(View v, float x) { put(v, "preferredCornerRadius", x); }
  public void setDetents(View v, ReadableArray x) { put(v, "detents", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 11); }
}
