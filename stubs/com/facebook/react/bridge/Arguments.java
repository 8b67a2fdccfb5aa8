// Stand-in for React Native's Arguments: creates the maps and arrays handed between JS and native
// code, here backed by a HashMap and an ArrayList.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
        // A missing key unboxes null and throws NullPointerException, where React Native's map
        // throws NoSuchKeyException.
        return (Integer) values.get(name);
      }

      @Override
      public ReadableMap getMap(String name) {
        return (ReadableMap) values.get(name);
      }

      @Override
      public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
      }

      @Override
      public void putBoolean(String key, boolean value) {
        values.put(key, value);
      }
    };
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  /** An array of the list's values; a nested list becomes an array too. */
  public static WritableArray fromList(List<?> list) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (Object value : list) {
      // Only nested lists are converted and any other value is stored as is; React Native's
      // fromList also converts nested Java arrays and bundles.
      array.add(value instanceof List ? fromList((List<?>) value) : value);
    }
    return array;
  }

  private static final class JavaOnlyArray extends ArrayList<Object> implements WritableArray {
    @Override
    public ReadableArray getArray(int index) {
      return (ReadableArray) get(index);
    }

    @Override
    public boolean getBoolean(int index) {
      return (Boolean) get(index);
    }

    @Override
    public String getString(int index) {
      return (String) get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
      return new ArrayList<>(this);
    }

    @Override
    public void pushInt(int value) {
      add(value);
    }

    @Override
    public void pushMap(ReadableMap map) {
      add(map);
    }
  }
}
