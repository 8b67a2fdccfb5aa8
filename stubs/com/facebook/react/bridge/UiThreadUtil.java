// Stand-in for React Native's UiThreadUtil: a() makes the main thread's handler.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
  public static Handler a() {
    return new Handler(Looper.getMainLooper());
  }
}
