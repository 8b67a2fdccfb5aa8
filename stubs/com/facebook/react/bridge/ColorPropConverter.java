// Stand-in for React Native's ColorPropConverter: a color from JS (a number, or null for none).
package com.facebook.react.bridge;

import android.content.Context;

public final class ColorPropConverter {
  private ColorPropConverter() {}

  public static Integer getColor(Object value, Context context) {
    return value == null ? null : ((Double) value).intValue();
  }
}
