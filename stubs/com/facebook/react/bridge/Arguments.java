// Stand-in for React Native's Arguments: creates the maps handed to JS, here backed by a HashMap.
package com.facebook.react.bridge;

import java.util.HashMap;

public final class Arguments {
  private Arguments() {}

  public static WritableMap createMap() {
    HashMap<String, Object> values = new HashMap<>();
    return new WritableMap() {
      @Override
      public void putString(String key, String value) {
        values.put(key, value);
      }

      @Override
      public void putInt(String key, int value) {
        values.put(key, value);
      }

      @Override
      public void putMap(String key, ReadableMap value) {
        values.put(key, value);
      }

      @Override
      public String getString(String name) {
        return (String) values.get(name);
      }

      @Override
      public int getInt(String name) {
        return (Integer) values.get(name);
      }

      @Override
      public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
      }
    };
  }
}
