// Stand-in for React Native's DebuggingOverlayManager, a part of the renderer:
// records each prop and command it gets on the view (BaseViewManager.props).
package com.facebook.react.views.debuggingoverlay;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;
import unnamed.ComponentViewManagerDelegate;

public class DebuggingOverlayManager extends BaseViewManager {
  public void highlightElements(View v, ReadableArray x) { put(v, "highlightElements", x); }
  public void highlightTraceUpdates(View v, ReadableArray x) { put(v, "highlightTraceUpdates", x); }
  public void clearElementsHighlights(View v) { put(v, "clearElementsHighlights", true); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 4); }
}
