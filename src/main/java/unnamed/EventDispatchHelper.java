package unnamed;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** React Native's UIManagerHelper: the event dispatcher and the surface of a view. */
public final class EventDispatchHelper {
  private EventDispatchHelper() {}

  public static EventDispatcher dispatcherFor(ThemedReactContext context) {
    return context.a.getEventDispatcher();
  }

  public static int surfaceIdOf(View view) {
    return ((ThemedReactContext) view.getContext()).getSurfaceId();
  }

  /** -1 for a context of no surface. */
  public static int surfaceIdOf(ReactContext context) {
    return context instanceof ThemedReactContext ? ((ThemedReactContext) context).getSurfaceId() : -1;
  }
}
