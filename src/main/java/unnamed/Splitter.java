package unnamed;

/** Splits text on a separator; DotSplitIterator splits on '.'. */
public final class Splitter {
    public final Object strategy;

    public Splitter(Object strategy) {
        this.strategy = strategy;
    }
}
