// Stand-in for React Native's ThemedReactContext: the context of a view on one surface. `a` is the
// R8 name of its reactApplicationContext, whose lifecycle listeners and event dispatcher it uses.
package com.facebook.react.uimanager;

import android.content.Context;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public class ThemedReactContext extends ReactContext {
  public final ReactApplicationContext a;
  private final int surfaceId;

  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base, int surfaceId) {
    super(base);
    this.a = reactApplicationContext;
    this.surfaceId = surfaceId;
  }

  public int getSurfaceId() {
    return surfaceId;
  }

  @Override
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    a.addLifecycleEventListener(listener);
  }

  @Override
  public EventDispatcher getEventDispatcher() {
    return a.getEventDispatcher();
  }
}
