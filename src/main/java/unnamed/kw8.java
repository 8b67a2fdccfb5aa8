package unnamed;

/** Fresco's Preconditions. */
public final class kw8 {
    /** Throws IllegalArgumentException with the message when the condition fails. */
    public static void b(String message, boolean condition) {
        if (!condition) {
            ErrorReporter.fail(message);
        }
    }
}
