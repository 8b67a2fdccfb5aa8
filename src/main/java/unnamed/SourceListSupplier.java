package unnamed;

import java.util.List;

/** Fresco's increasing-quality supplier: the suppliers of the sources, best first. */
public final class SourceListSupplier {
    public final List suppliers;

    public SourceListSupplier(List suppliers) {
        this.suppliers = suppliers;
    }
}
