/*
 * Maps a ProjectionKind to a TypeVariance by ordinal: 0 gives INV, 1 gives IN and 2 gives OUT. Any
 * other ordinal calls FailureLogger.unreachable and returns null.
 */
package unnamed;

public abstract class VarianceMapper {

    public static final TypeVariance toVariance(ProjectionKind projectionKind) {
        int ordinal = projectionKind.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return TypeVariance.IN;
            }
            if (ordinal == 2) {
                return TypeVariance.OUT;
            }
            FailureLogger.unreachable();
            return null;
        }
        return TypeVariance.INV;
    }
}
