// Stand-in for React Native's ThemedReactContext: the context of a view on one surface, whose
// lifecycle listeners and event dispatcher are its reactApplicationContext's.
package com.facebook.react.uimanager;

import android.content.Context;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * getCurrentActivity is not forwarded here, so it returns this context's own activity, unlike
 * React Native, which returns reactApplicationContext's.
 */
public class ThemedReactContext extends ReactContext {
  private final ReactApplicationContext reactApplicationContext;
  private final int surfaceId;

  public ThemedReactContext(ReactApplicationContext reactApplicationContext, Context base, int surfaceId) {
    super(base);
    this.reactApplicationContext = reactApplicationContext;
    this.surfaceId = surfaceId;
  }

  public ReactApplicationContext getReactApplicationContext() {
    return reactApplicationContext;
  }

  public int getSurfaceId() {
    return surfaceId;
  }

  @Override
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    reactApplicationContext.addLifecycleEventListener(listener);
  }

  @Override
  public EventDispatcher getEventDispatcher() {
    return reactApplicationContext.getEventDispatcher();
  }
}
