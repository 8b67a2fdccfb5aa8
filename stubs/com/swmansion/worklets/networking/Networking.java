// Stand-in for react-native-worklets' Networking: a() makes its instance.
package com.swmansion.worklets.networking;

public final class Networking {
  public static Networking a() {
    return new Networking();
  }
}
