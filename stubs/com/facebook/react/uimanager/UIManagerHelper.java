// Stand-in for React Native's UIManagerHelper: the event dispatcher and the surface of a view.
package com.facebook.react.uimanager;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class UIManagerHelper {
  private UIManagerHelper() {}

  public static EventDispatcher getEventDispatcherForReactTag(ReactContext context, int reactTag) {
    return context.getEventDispatcher();
  }

  public static int getSurfaceId(View view) {
    return getSurfaceId(view.getContext());
  }

  /** -1 for a context of no surface. */
  public static int getSurfaceId(Context context) {
    return context instanceof ThemedReactContext ? ((ThemedReactContext) context).getSurfaceId() : -1;
  }
}
