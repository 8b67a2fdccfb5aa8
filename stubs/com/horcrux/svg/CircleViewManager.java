// Stand-in for react-native-svg's Circle manager: records each prop it gets on the view
// (BaseViewManager.props).
package com.horcrux.svg;

import android.view.View;
import com.facebook.react.bridge.Dynamic;
import unnamed.CircleShapeManagerDelegate;
import unnamed.ComponentViewManagerDelegate;

public class CircleViewManager extends RenderableViewManager implements CircleShapeManagerDelegate {
  public void setCy(View v, Dynamic x) { put(v, "cy", x); }
  public void setCx(View v, Dynamic x) { put(v, "cx", x); }
  public void setR(View v, Dynamic x) { put(v, "r", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 28); }
}
