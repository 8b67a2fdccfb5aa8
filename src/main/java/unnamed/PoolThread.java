package unnamed;

/** A plain thread that NamedThreadFactory makes for kinds other than 0 to 2. */
public class PoolThread extends Thread {
    public PoolThread(Runnable runnable) {
        super(runnable);
    }
}
