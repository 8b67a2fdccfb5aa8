// Stand-in for React Native's ReadableArray: an array from JS, read by index.
package com.facebook.react.bridge;

public interface ReadableArray {
  ReadableArray getArray(int index);

  boolean getBoolean(int index);

  String getString(int index);

  int size();

  java.util.ArrayList<Object> toArrayList();
}
