// Stand-in for React Native's ReactContextBaseJavaModule: the base of a native module made for a
// React context (nothing here asks the module for its context, so it is not kept).
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {}
}
