/*
 * Three nullability levels: nullable, not null, or forced flexible.
 */
package unnamed;

public enum NullabilityLevel {
    NULLABLE, NOT_NULL, FORCE_FLEXIBILITY
}
