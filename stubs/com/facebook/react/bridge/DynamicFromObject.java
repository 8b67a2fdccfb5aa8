// Stand-in for React Native's DynamicFromObject: a Dynamic over the value as JS sent it.
package com.facebook.react.bridge;

public class DynamicFromObject implements Dynamic {
  private final Object value;

  public DynamicFromObject(Object value) {
    this.value = value;
  }

  @Override
  public double asDouble() {
    return (Double) value;
  }
}
