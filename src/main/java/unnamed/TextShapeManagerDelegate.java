package unnamed;

import android.view.View;

import com.facebook.react.bridge.Dynamic;

/** react-native-svg's Text manager interface: the setters its props delegate calls. */
public interface TextShapeManagerDelegate extends ShapeManagerDelegate {
  void setFontSize(View view, Dynamic value);
  void setFontWeight(View view, Dynamic value);
  void setFont(View view, Dynamic value);
}
