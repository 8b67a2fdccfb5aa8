package unnamed;

import java.util.function.IntPredicate;

public final class FieldVerifiers {
    // The numbers of the kind enum are not known here, so every number passes.
    public static final IntPredicate kindVerifier = number -> true;
}
