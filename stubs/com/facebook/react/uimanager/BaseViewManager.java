// Stand-in for React Native's BaseViewManager: the props every view takes (opacity). The renderer's
// views are plain Views here, so a manager stand-in applies a prop where that is one call on the
// view and records the others on the view, where props(view) reads them.
package com.facebook.react.uimanager;

import android.view.View;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import unnamed.ViewManagerDelegateBase;

public abstract class BaseViewManager {
  private static final Map<View, Map<String, Object>> PROPS = new WeakHashMap<>();

  /** What the managers recorded on the view: each prop by its JS name, each command by its name. */
  public static Map<String, Object> props(View view) {
    return PROPS.computeIfAbsent(view, v -> new HashMap<>());
  }

  protected static void put(View view, String name, Object value) {
    props(view).put(name, value);
  }

  public void setOpacity(View view, float opacity) {
    view.setAlpha(opacity);
  }

  /** The delegate the renderer hands this manager's props and commands to; each manager gives its own. */
  public ViewManagerDelegateBase getDelegate() {
    return null;
  }
}
