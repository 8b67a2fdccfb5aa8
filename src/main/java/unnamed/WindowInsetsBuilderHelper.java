/*
 * Static wrappers that create a WindowInsets.Builder from existing insets and then set its stable,
 * system-gesture, mandatory-system-gesture and tappable-element insets. Callers create the builder
 * first and pass it to each setter.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class WindowInsetsBuilderHelper {
    public static WindowInsets.Builder createBuilder(WindowInsets windowInsets) {
        // The builder starts as a copy of all the insets in windowInsets, so only the types set
        // afterwards differ.
        return new WindowInsets.Builder(windowInsets);
    }

    public static void withStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void withSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void withMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void withTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
