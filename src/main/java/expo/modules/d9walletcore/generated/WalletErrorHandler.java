package expo.modules.d9walletcore.generated;

/**
 * The handler that lifts a WalletError, as the wrappers name it (WalletError.Companion).
 */
public interface WalletErrorHandler extends CallErrorHandler {}
