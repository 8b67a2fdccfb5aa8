/*
 * The eight Java primitive types, from boolean to double, in this order.
 */
package unnamed;

public enum PrimitiveKind {
    BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE
}
