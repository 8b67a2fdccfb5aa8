// Stand-in for React Native's EventDispatcherListener: hears every dispatched event.
package com.facebook.react.uimanager.events;

public interface EventDispatcherListener {
  void onEventDispatch(Event event);
}
