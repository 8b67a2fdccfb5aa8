package unnamed;

/** A plain thread that NamedThreadFactory's kind 1 makes. */
public class FactoryThread extends Thread {
    public FactoryThread(Runnable runnable) {
        super(runnable);
    }
}
