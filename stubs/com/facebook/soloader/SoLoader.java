// Stand-in for SoLoader: m(name) loads a native library, throwing where it is absent (as on the host).
package com.facebook.soloader;

public final class SoLoader {
  public static boolean m(String name) {
    System.loadLibrary(name);
    return true;
  }
}
