// Stand-in for react-native-svg's Text manager: records each prop it gets on the view
// (BaseViewManager.props).
package com.horcrux.svg;

import android.view.View;
import com.facebook.react.bridge.Dynamic;
import unnamed.ComponentViewManagerDelegate;
import unnamed.TextShapeManagerDelegate;

public class TextViewManager extends RenderableViewManager implements TextShapeManagerDelegate {
  public void setFontSize(View v, Dynamic x) { put(v, "fontSize", x); }
  public void setFontWeight(View v, Dynamic x) { put(v, "fontWeight", x); }
  public void setFont(View v, Dynamic x) { put(v, "font", x); }
  @Override public ComponentViewManagerDelegate getDelegate() { return new ComponentViewManagerDelegate(this, 29); }
}
