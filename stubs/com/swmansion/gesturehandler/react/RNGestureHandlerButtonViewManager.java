// Stand-in for react-native-gesture-handler's RNGestureHandlerButtonViewManager.
package com.swmansion.gesturehandler.react;

public class RNGestureHandlerButtonViewManager {}
