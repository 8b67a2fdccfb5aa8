package unnamed;

/**
 * Wraps a single NullabilityLevel; equality and hashing follow that level.
 */
public record NullabilityQualifier(NullabilityLevel level) {
}
