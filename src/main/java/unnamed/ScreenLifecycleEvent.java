package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** react-native-screens' lifecycle event: a name (topWillAppear ...) and the JS prop it calls, no data. */
public final class ScreenLifecycleEvent extends Event {
  public final String name;
  public final String registrationName;

  public ScreenLifecycleEvent(int surfaceId, int viewTag, String name, String registrationName) {
    super(surfaceId, viewTag);
    this.name = name;
    this.registrationName = registrationName;
  }

  @Override
  public String getEventName() {
    return name;
  }

  @Override
  public WritableMap getEventData() {
    return Arguments.createMap();
  }
}
