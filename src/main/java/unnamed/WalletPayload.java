/*
 * An empty final class with no fields or methods, and no subclass is allowed.
 */
package unnamed;

public final class WalletPayload {
}
