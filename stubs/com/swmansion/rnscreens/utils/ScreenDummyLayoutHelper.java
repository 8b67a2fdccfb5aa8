// Stand-in for react-native-screens' ScreenDummyLayoutHelper: its companion (h0).
package com.swmansion.rnscreens.utils;

import unnamed.LayoutHelperCompanion;

public final class ScreenDummyLayoutHelper {
  public static final LayoutHelperCompanion h0 = new LayoutHelperCompanion();
}
