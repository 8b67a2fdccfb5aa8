/*
 * Three variance values, IN, OUT and INV, whose ordinals follow this order.
 */
package unnamed;

public enum TypeVariance {
    IN, OUT, INV
}
