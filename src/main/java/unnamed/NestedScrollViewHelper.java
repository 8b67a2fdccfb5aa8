package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewHelper {
    /**
     * Catches only LinkageError, such as NoSuchMethodError. Other exceptions propagate.
     */
    public static void applyFrameContentVelocity(NestedScrollView nestedScrollView, float f) {
        try {
            nestedScrollView.setFrameContentVelocity(f);
        } catch (LinkageError ignored) {
            // Ignored when the method is not available at runtime
        }
    }
}
