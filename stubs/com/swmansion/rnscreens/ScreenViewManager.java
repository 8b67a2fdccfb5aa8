// Stand-in for react-native-screens' ScreenViewManager, a part of the renderer:
// records each prop it gets on the view (BaseViewManager.props).
package com.swmansion.rnscreens;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Each setter only records its value through put and changes nothing on the screen view.
 */
public class ScreenViewManager extends BaseViewManager {
  public void setHideKeyboardOnSwipe(View v, boolean x) { put(v, "hideKeyboardOnSwipe", x); }
  public void setPreventNativeDismiss(View v, boolean x) { put(v, "preventNativeDismiss", x); }
  public void setSheetGrabberVisible(View v, boolean x) { put(v, "sheetGrabberVisible", x); }
  public void setStatusBarTranslucent(View v, boolean x) { put(v, "statusBarTranslucent", x); }
  public void setSheetExpandsWhenScrolledToEdge(View v, boolean x) { put(v, "sheetExpandsWhenScrolledToEdge", x); }
  public void setGestureEnabled(View v, boolean x) { put(v, "gestureEnabled", x); }
  public void setStatusBarHidden(View v, boolean x) { put(v, "statusBarHidden", x); }
  public void setNavigationBarHidden(View v, boolean x) { put(v, "navigationBarHidden", x); }
  public void setNavigationBarTranslucent(View v, boolean x) { put(v, "navigationBarTranslucent", x); }
  public void setSheetDefaultResizeAnimationEnabled(View v, boolean x) { put(v, "sheetDefaultResizeAnimationEnabled", x); }
  public void setFullScreenSwipeShadowEnabled(View v, boolean x) { put(v, "fullScreenSwipeShadowEnabled", x); }
  public void setSynchronousShadowStateUpdatesEnabled(View v, boolean x) { put(v, "synchronousShadowStateUpdatesEnabled", x); }
  public void setHomeIndicatorHidden(View v, boolean x) { put(v, "homeIndicatorHidden", x); }
  public void setAndroidResetScreenShadowStateOnOrientationChangeEnabled(View v, boolean x) { put(v, "androidResetScreenShadowStateOnOrientationChangeEnabled", x); }
  public void setCustomAnimationOnSwipe(View v, boolean x) { put(v, "customAnimationOnSwipe", x); }
  public void setSheetShouldOverflowTopInset(View v, boolean x) { put(v, "sheetShouldOverflowTopInset", x); }
  public void setNativeBackButtonDismissalEnabled(View v, boolean x) { put(v, "nativeBackButtonDismissalEnabled", x); }
  public void setIosOrientationInheritanceFixEnabled(View v, boolean x) { put(v, "iosOrientationInheritanceFixEnabled", x); }
  public void setStackAnimation(View v, String x) { put(v, "stackAnimation", x); }
  public void setSwipeDirection(View v, String x) { put(v, "swipeDirection", x); }
  public void setScreenOrientation(View v, String x) { put(v, "screenOrientation", x); }
  public void setStatusBarStyle(View v, String x) { put(v, "statusBarStyle", x); }
  public void setReplaceAnimation(View v, String x) { put(v, "replaceAnimation", x); }
  public void setBottomScrollEdgeEffect(View v, String x) { put(v, "bottomScrollEdgeEffect", x); }
  public void setLeftScrollEdgeEffect(View v, String x) { put(v, "leftScrollEdgeEffect", x); }
  public void setScreenId(View v, String x) { put(v, "screenId", x); }
  public void setRightScrollEdgeEffect(View v, String x) { put(v, "rightScrollEdgeEffect", x); }
  public void setFullScreenSwipeEnabled(View v, String x) { put(v, "fullScreenSwipeEnabled", x); }
  /**
   * The library's manager maps this string to a presentation mode and throws on an unknown value,
   * while this stub stores any string, null included, as given.
   */
  public void setStackPresentation(View v, String x) { put(v, "stackPresentation", x); }
  public void setTopScrollEdgeEffect(View v, String x) { put(v, "topScrollEdgeEffect", x); }
  public void setStatusBarAnimation(View v, String x) { put(v, "statusBarAnimation", x); }
  public void setActivityState(View v, float x) { put(v, "activityState", x); }
  public void setSheetCornerRadius(View v, float x) { put(v, "sheetCornerRadius", x); }
  public void setSheetElevation(View v, int x) { put(v, "sheetElevation", x); }
  public void setSheetLargestUndimmedDetent(View v, int x) { put(v, "sheetLargestUndimmedDetent", x); }
  public void setSheetInitialDetent(View v, int x) { put(v, "sheetInitialDetent", x); }
  public void setTransitionDuration(View v, int x) { put(v, "transitionDuration", x); }
  public void setStatusBarColor(View v, Integer x) { put(v, "statusBarColor", x); }
  public void setNavigationBarColor(View v, Integer x) { put(v, "navigationBarColor", x); }
  public void setGestureResponseDistance(View v, ReadableMap x) { put(v, "gestureResponseDistance", x); }
  public void setSheetAllowedDetents(View v, ReadableArray x) { put(v, "sheetAllowedDetents", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 16); }
}
