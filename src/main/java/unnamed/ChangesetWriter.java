package unnamed;

/**
 * expo-sqlite's session as its coroutine bodies call it: apply a changeset to a connection, or
 * process one (invert it) into a new changeset. The changeset work is SQLite's session extension,
 * native code, so a subclass gives it.
 */
public abstract class ChangesetWriter {
    protected abstract void applyChangeset(Object connection, byte[] changeset);

    public abstract Object processChangeset(Object connection, byte[] changeset);

    /** Kotlin's accessor for the private applyChangeset, called from the session's lambdas. */
    public static void _access$applyChangeset(ChangesetWriter writer, Object connection, byte[] changeset) {
        writer.applyChangeset(connection, changeset);
    }
}
