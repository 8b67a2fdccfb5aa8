/*
 * Sends a WritableMap to JavaScript as a React Native event named "topMessage". The constructor
 * passes the surface and view ids to Event and keeps the map, and getEventData returns that same
 * map.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** react-native-webview's message event (onMessage in JS) with {data}. */
public final class WebViewMessageEvent extends Event {
  public final WritableMap data;
  public final int kind;
  public final boolean coalesce;

  public WebViewMessageEvent(int surfaceId, int viewId, WritableMap data, int kind, boolean coalesce) {
    super(surfaceId, viewId);
    this.data = data;
    this.kind = kind;
    this.coalesce = coalesce;
  }

  @Override
  public String getEventName() {
    return "topMessage";
  }

  @Override
  public WritableMap getEventData() {
    return data;
  }
}
