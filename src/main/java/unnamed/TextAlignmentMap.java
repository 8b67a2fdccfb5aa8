/*
 * A lookup table from a Layout.Alignment ordinal to a switch case number: 1 for center, 2 for
 * opposite, and 0 for every other alignment.
 */
package unnamed;

import android.text.Layout;

public abstract class TextAlignmentMap {
  public static final int[] $SwitchMap$android$text$Layout$Alignment;

  static {
    int[] ordinals = new int[Layout.Alignment.values().length];
    try {
      // Catching NoSuchFieldError lets the table still build if this constant is missing at
      // runtime.
      ordinals[Layout.Alignment.ALIGN_CENTER.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {}
    try {
      ordinals[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {}
    $SwitchMap$android$text$Layout$Alignment = ordinals;
  }
}
