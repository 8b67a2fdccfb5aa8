// Stand-in for React Native's HasChildPressedStateDelay: a view that delays its children's pressed state.
package com.facebook.react.uimanager;

public interface HasChildPressedStateDelay {
  void setHasChildPressedStateDelay(Boolean delay);
}
