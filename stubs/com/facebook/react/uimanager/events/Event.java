// Stand-in for React Native's Event: an event for one view on one surface, with its name and data.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event {
  private final int surfaceId;
  private final int viewTag;

  protected Event(int surfaceId, int viewTag) {
    this.surfaceId = surfaceId;
    this.viewTag = viewTag;
  }

  public final int getSurfaceId() {
    return surfaceId;
  }

  public final int getViewTag() {
    return viewTag;
  }

  public abstract String getEventName();

  protected WritableMap getEventData() {
    return null;
  }
}
