package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

/** react-native-screens' event emitter base: sends a view's events through its context's dispatcher. */
public abstract class ViewEventEmitter {
  public final ReactContext context;
  public final EventDispatcher dispatcher;
  public final int viewTag;

  protected ViewEventEmitter(ReactContext context, int viewTag) {
    this.context = context;
    this.dispatcher = context.getEventDispatcher();
    this.viewTag = viewTag;
  }
}
