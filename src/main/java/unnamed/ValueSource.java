package unnamed;

/** Fresco's DataSource: a value that arrives later. */
public interface ValueSource {
    Object getResult();

    boolean isFinished();

    // false when it was closed already.
    boolean close();
}
