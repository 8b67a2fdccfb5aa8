// Stand-in for React Native's EventDispatcher: hands each dispatched event to its listeners (the
// JS side's part).
package com.facebook.react.uimanager.events;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
  private final CopyOnWriteArrayList<EventDispatcherListener> listeners = new CopyOnWriteArrayList<>();

  public void dispatchEvent(Event event) {
    for (EventDispatcherListener listener : listeners) {
      listener.onEventDispatch(event);
    }
  }

  public void addListener(EventDispatcherListener listener) {
    listeners.add(listener);
  }
}
