// Stand-in for react-native-svg's RenderableViewManager, the base of its shape managers, a part of
// the renderer: records each prop it gets on the view (BaseViewManager.props).
package com.horcrux.svg;

import android.view.View;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManager;

public abstract class RenderableViewManager extends BaseViewManager {
  /**
   * Each setter here only records its value; react-native-svg's manager sets it on the shape view,
   * which redraws with it.
   */
  public void setClipPath(View v, String x) { put(v, "clipPath", x); }
  public void setName(View v, String x) { put(v, "name", x); }
  public void setDisplay(View v, String x) { put(v, "display", x); }
  public void setPointerEvents(View v, String x) { put(v, "pointerEvents", x); }
  public void setMarkerStart(View v, String x) { put(v, "markerStart", x); }
  public void setMarkerMid(View v, String x) { put(v, "markerMid", x); }
  public void setMarkerEnd(View v, String x) { put(v, "markerEnd", x); }
  public void setFilter(View v, String x) { put(v, "filter", x); }
  public void setMask(View v, String x) { put(v, "mask", x); }
  public void setStrokeWidth(View v, Dynamic x) { put(v, "strokeWidth", x); }
  public void setFill(View v, Dynamic x) { put(v, "fill", x); }
  public void setStrokeDasharray(View v, Dynamic x) { put(v, "strokeDasharray", x); }
  public void setStroke(View v, Dynamic x) { put(v, "stroke", x); }
  public void setStrokeLinejoin(View v, int x) { put(v, "strokeLinejoin", x); }
  public void setStrokeLinecap(View v, int x) { put(v, "strokeLinecap", x); }
  public void setVectorEffect(View v, int x) { put(v, "vectorEffect", x); }
  public void setFillRule(View v, int x) { put(v, "fillRule", x); }
  public void setClipRule(View v, int x) { put(v, "clipRule", x); }
  public void setColor(View v, Integer x) { put(v, "color", x); }
  public void setStrokeMiterlimit(View v, float x) { put(v, "strokeMiterlimit", x); }
  public void setFillOpacity(View v, float x) { put(v, "fillOpacity", x); }
  public void setStrokeDashoffset(View v, float x) { put(v, "strokeDashoffset", x); }
  public void setStrokeOpacity(View v, float x) { put(v, "strokeOpacity", x); }
  public void setResponsible(View v, boolean x) { put(v, "responsible", x); }
  public void setMatrix(View v, ReadableArray x) { put(v, "matrix", x); }
  public void setPropList(View v, ReadableArray x) { put(v, "propList", x); }
}
