/*
 * Declares one setter per shape prop, each taking the target View and that prop's value. A caller
 * can therefore apply the same props to any manager that implements it, with the setters grouped
 * by the value type they receive.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;

/** The setters react-native-svg's Circle and Text manager interfaces share. */
public interface ShapeManagerDelegate {
  void setClipPath(View view, String value);
  void setName(View view, String value);
  void setDisplay(View view, String value);
  void setPointerEvents(View view, String value);
  void setMarkerStart(View view, String value);
  void setMarkerMid(View view, String value);
  void setMarkerEnd(View view, String value);
  void setFilter(View view, String value);
  void setMask(View view, String value);
  /**
   * These take a Dynamic, so an implementation must check the value's type before reading it.
   */
  void setStrokeWidth(View view, Dynamic value);
  void setFill(View view, Dynamic value);
  void setStrokeDasharray(View view, Dynamic value);
  void setStroke(View view, Dynamic value);
  void setStrokeLinejoin(View view, int value);
  void setStrokeLinecap(View view, int value);
  void setVectorEffect(View view, int value);
  void setFillRule(View view, int value);
  void setClipRule(View view, int value);
  /**
   * This takes a boxed Integer, so unlike the int setters it can receive null.
   */
  void setColor(View view, Integer value);
  void setStrokeMiterlimit(View view, float value);
  void setFillOpacity(View view, float value);
  void setStrokeDashoffset(View view, float value);
  void setStrokeOpacity(View view, float value);
  void setResponsible(View view, boolean value);
  /**
   * These take a ReadableArray, which holds a JavaScript array's elements and is read by index.
   */
  void setMatrix(View view, ReadableArray value);
  void setPropList(View view, ReadableArray value);
}
