// Stand-in for react-native-reanimated's NativeProxy: the bodies of its lambdas, which R8 moved into
// static methods a, c, d and e; here each returns its own name.
package com.swmansion.reanimated;

public class NativeProxy {
  public static Object a(NativeProxy proxy) {
    return "a";
  }

  public static Object c(NativeProxy proxy) {
    return "c";
  }

  public static Object d(NativeProxy proxy) {
    return "d";
  }

  public static Object e(NativeProxy proxy) {
    return "e";
  }
}
