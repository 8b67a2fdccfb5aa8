// Stand-in for the codegen spec of WalletConnect Pay's React Native module: its base only.
package com.walletconnect.reactnativemodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRNWalletConnectPaySpec extends ReactContextBaseJavaModule implements TurboModule {
  public NativeRNWalletConnectPaySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }
}
