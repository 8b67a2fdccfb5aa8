/*
 * Maps ReadableType ordinals to switch case numbers: Number to 1, Map to 2, and every other type
 * to 0.
 */
package unnamed;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableTypeSwitchMap {
  public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

  static {
    int[] iArr = new int[ReadableType.values().length];
    // If a constant is absent at runtime, the NoSuchFieldError is swallowed and its slot stays 0.
    try {
      iArr[ReadableType.Number.ordinal()] = 1;
    } catch (NoSuchFieldError e0) {
    }
    try {
      iArr[ReadableType.Map.ordinal()] = 2;
    } catch (NoSuchFieldError e1) {
    }
    $SwitchMap$com$facebook$react$bridge$ReadableType = iArr;
  }
}
