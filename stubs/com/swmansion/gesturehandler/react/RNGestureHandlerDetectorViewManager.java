// Stand-in for react-native-gesture-handler's RNGestureHandlerDetectorViewManager.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerDetectorViewManager {}
