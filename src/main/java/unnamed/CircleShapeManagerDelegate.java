package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

/** react-native-svg's Circle manager interface: the setters its props delegate calls. */
public interface CircleShapeManagerDelegate extends ShapeManagerDelegate {
  void setCy(View view, Dynamic value);
  void setCx(View view, Dynamic value);
  void setR(View view, Dynamic value);
}
