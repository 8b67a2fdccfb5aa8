// Stand-in for react-native-gesture-handler's RNGestureHandlerButtonViewManager, a part of the renderer:
// sets enabled on the view and records the other props on it (BaseViewManager.props).
package com.swmansion.gesturehandler.react;

import android.view.View;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

/**
 * Every setter here except setEnabled only records its value through put and leaves the view
 * unchanged, while the library's manager sets props such as borderless, rippleColor, exclusive and
 * foreground on its button view.
 */
public class RNGestureHandlerButtonViewManager extends BaseViewManager {
  public void setPointerEvents(View v, String x) { put(v, "pointerEvents", x); }
  public void setGestureTestID(View v, String x) { put(v, "gestureTestID", x); }
  public void setBorderStyle(View v, String x) { put(v, "borderStyle", x); }
  public void setOverflow(View v, String x) { put(v, "overflow", x); }
  public void setNeedsOffscreenAlphaCompositing(View v, boolean x) { put(v, "needsOffscreenAlphaCompositing", x); }
  public void setEnabled(View v, boolean x) { v.setEnabled(x); }
  public void setForeground(View v, boolean x) { put(v, "foreground", x); }
  public void setImmediatePressOut(View v, boolean x) { put(v, "immediatePressOut", x); }
  public void setTouchSoundDisabled(View v, boolean x) { put(v, "touchSoundDisabled", x); }
  public void setBorderless(View v, boolean x) { put(v, "borderless", x); }
  public void setExclusive(View v, boolean x) { put(v, "exclusive", x); }
  public void setCancelOnLeave(View v, boolean x) { put(v, "cancelOnLeave", x); }
  public void setHasLongPressHandler(View v, boolean x) { put(v, "hasLongPressHandler", x); }
  public void setBorderRadius(View v, Dynamic x) { put(v, "borderRadius", x); }
  public void setBorderStartEndRadius(View v, Dynamic x) { put(v, "borderStartEndRadius", x); }
  public void setBorderStartStartRadius(View v, Dynamic x) { put(v, "borderStartStartRadius", x); }
  public void setBorderTopStartRadius(View v, Dynamic x) { put(v, "borderTopStartRadius", x); }
  public void setBorderTopRightRadius(View v, Dynamic x) { put(v, "borderTopRightRadius", x); }
  public void setBorderBottomRightRadius(View v, Dynamic x) { put(v, "borderBottomRightRadius", x); }
  public void setBorderBottomStartRadius(View v, Dynamic x) { put(v, "borderBottomStartRadius", x); }
  public void setBorderBottomEndRadius(View v, Dynamic x) { put(v, "borderBottomEndRadius", x); }
  public void setBorderTopLeftRadius(View v, Dynamic x) { put(v, "borderTopLeftRadius", x); }
  public void setBorderTopEndRadius(View v, Dynamic x) { put(v, "borderTopEndRadius", x); }
  public void setBorderEndEndRadius(View v, Dynamic x) { put(v, "borderEndEndRadius", x); }
  public void setBorderEndStartRadius(View v, Dynamic x) { put(v, "borderEndStartRadius", x); }
  public void setBorderBottomLeftRadius(View v, Dynamic x) { put(v, "borderBottomLeftRadius", x); }
  public void setBorderBottomColor(View v, Integer x) { put(v, "borderBottomColor", x); }
  public void setBorderRightColor(View v, Integer x) { put(v, "borderRightColor", x); }
  public void setBorderBlockStartColor(View v, Integer x) { put(v, "borderBlockStartColor", x); }
  public void setBorderLeftColor(View v, Integer x) { put(v, "borderLeftColor", x); }
  public void setBorderBlockEndColor(View v, Integer x) { put(v, "borderBlockEndColor", x); }
  public void setUnderlayColor(View v, Integer x) { put(v, "underlayColor", x); }
  public void setBorderStartColor(View v, Integer x) { put(v, "borderStartColor", x); }
  public void setBorderBlockColor(View v, Integer x) { put(v, "borderBlockColor", x); }
  public void setBorderTopColor(View v, Integer x) { put(v, "borderTopColor", x); }
  public void setBorderColor(View v, Integer x) { put(v, "borderColor", x); }
  public void setBorderEndColor(View v, Integer x) { put(v, "borderEndColor", x); }
  public void setRippleColor(View v, Integer x) { put(v, "rippleColor", x); }
  public void setHandlerTag(View v, double x) { put(v, "handlerTag", x); }
  public void setDefaultScale(View v, float x) { put(v, "defaultScale", x); }
  public void setBorderTopWidth(View v, float x) { put(v, "borderTopWidth", x); }
  public void setHoverOpacity(View v, float x) { put(v, "hoverOpacity", x); }
  public void setHoverScale(View v, float x) { put(v, "hoverScale", x); }
  public void setBorderWidth(View v, float x) { put(v, "borderWidth", x); }
  public void setActiveScale(View v, float x) { put(v, "activeScale", x); }
  public void setActiveUnderlayOpacity(View v, float x) { put(v, "activeUnderlayOpacity", x); }
  public void setBorderRightWidth(View v, float x) { put(v, "borderRightWidth", x); }
  public void setActiveOpacity(View v, float x) { put(v, "activeOpacity", x); }
  public void setBorderLeftWidth(View v, float x) { put(v, "borderLeftWidth", x); }
  public void setHoverUnderlayOpacity(View v, float x) { put(v, "hoverUnderlayOpacity", x); }
  public void setBorderBottomWidth(View v, float x) { put(v, "borderBottomWidth", x); }
  public void setDefaultUnderlayOpacity(View v, float x) { put(v, "defaultUnderlayOpacity", x); }
  public void setBorderEndWidth(View v, float x) { put(v, "borderEndWidth", x); }
  public void setBorderStartWidth(View v, float x) { put(v, "borderStartWidth", x); }
  public void setDefaultOpacity(View v, float x) { put(v, "defaultOpacity", x); }
  public void setTapAnimationOutDuration(View v, int x) { put(v, "tapAnimationOutDuration", x); }
  public void setModuleId(View v, int x) { put(v, "moduleId", x); }
  public void setTapAnimationInDuration(View v, int x) { put(v, "tapAnimationInDuration", x); }
  public void setHoverAnimationOutDuration(View v, int x) { put(v, "hoverAnimationOutDuration", x); }
  public void setRippleRadius(View v, int x) { put(v, "rippleRadius", x); }
  public void setLongPressAnimationOutDuration(View v, int x) { put(v, "longPressAnimationOutDuration", x); }
  public void setLongPressDuration(View v, int x) { put(v, "longPressDuration", x); }
  public void setHoverAnimationInDuration(View v, int x) { put(v, "hoverAnimationInDuration", x); }
  public void setGestureHitSlop(View v, ReadableMap x) { put(v, "gestureHitSlop", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 7); }
}
