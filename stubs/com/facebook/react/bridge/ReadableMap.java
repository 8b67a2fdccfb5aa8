// Stand-in for React Native's ReadableMap: a map read by key.
package com.facebook.react.bridge;

public interface ReadableMap {
  String getString(String name);

  int getInt(String name);

  ReadableMap getMap(String name);

  java.util.HashMap<String, Object> toHashMap();
}
