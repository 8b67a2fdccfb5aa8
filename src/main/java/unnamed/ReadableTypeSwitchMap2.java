/*
 * Maps each ReadableType ordinal to a case number for switching: Number gives 1, Map gives 2 and
 * every other type 0.
 */
package unnamed;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableTypeSwitchMap2 {
   public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

   static {
      int[] ordinals = new int[ReadableType.values().length];

      // A constant missing at run time raises NoSuchFieldError, which is ignored, so its slot
      // stays 0.
      try {
         ordinals[ReadableType.Number.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinals[ReadableType.Map.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$com$facebook$react$bridge$ReadableType = ordinals;
   }
}
