// Stand-in for React Native's ReactContext: the app context that knows the current activity.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  /** Called by the host when an activity comes to the front. */
  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }
}
