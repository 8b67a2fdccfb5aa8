// Stand-in for React Native's ReactContext: the app context that knows the current activity, tells
// its lifecycle listeners when the host resumes or pauses, and holds the event dispatcher that the
// UIManager would own.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.uimanager.events.EventDispatcher;
import java.util.concurrent.CopyOnWriteArraySet;

public class ReactContext extends ContextWrapper {
  private Activity currentActivity;
  private boolean resumed;
  private final CopyOnWriteArraySet<LifecycleEventListener> lifecycleListeners = new CopyOnWriteArraySet<>();
  private final EventDispatcher eventDispatcher = new EventDispatcher();

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /** Called by the host when an activity comes to the front. */
  public void onHostResume(Activity activity) {
    currentActivity = activity;
    resumed = true;
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostResume();
    }
  }

  /** Called by the host when its activity goes to the background. */
  public void onHostPause() {
    resumed = false;
    for (LifecycleEventListener listener : lifecycleListeners) {
      listener.onHostPause();
    }
  }

  /** A listener added while the host is resumed hears onHostResume at once. */
  public void addLifecycleEventListener(LifecycleEventListener listener) {
    lifecycleListeners.add(listener);
    if (resumed) {
      listener.onHostResume();
    }
  }

  public EventDispatcher getEventDispatcher() {
    return eventDispatcher;
  }
}
