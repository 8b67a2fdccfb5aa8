/*
 * Final class with no fields or methods.
 */
package expo.modules.d9walletcore.generated;

public final class EmptyHolder {}
