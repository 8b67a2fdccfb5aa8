package unnamed;

import java.util.List;

public interface FunctionSignature {
    /** The ValueParameters in order. */
    List getValueParameters();
}
