package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewHelper {
    /**
     * Catches only LinkageError, such as NoSuchMethodError. Other exceptions propagate.
     */
    public static void applyFrameContentVelocity(NestedScrollView nestedScrollView, float velocity) {
        try {
            nestedScrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // Ignored when the method is not available at runtime
        }
    }
}
