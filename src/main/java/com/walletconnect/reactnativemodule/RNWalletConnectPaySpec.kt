/*
 * Abstract base that ties this pay module to the generated React Native spec.
 */
package com.walletconnect.reactnativemodule

import com.facebook.react.bridge.ReactApplicationContext

abstract class RNWalletConnectPaySpec(context: ReactApplicationContext) : NativeRNWalletConnectPaySpec(context)
