package unnamed;

/** Fresco's Preconditions. */
public final class Preconditions {
    /** Throws IllegalArgumentException with the message when the condition fails. */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            ErrorReporter.fail(message);
        }
    }
}
