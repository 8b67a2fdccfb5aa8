// Stand-in for react-native-gesture-handler's RNGestureHandlerRootViewManager.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerRootViewManager {}
