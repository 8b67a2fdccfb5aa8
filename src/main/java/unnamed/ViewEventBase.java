package unnamed;

import com.facebook.react.uimanager.events.Event;

/** React Native's Event, for events that name their view before their surface. */
public abstract class ViewEventBase extends Event {
  protected ViewEventBase(int viewId, int surfaceId) {
    super(surfaceId, viewId);
  }
}
