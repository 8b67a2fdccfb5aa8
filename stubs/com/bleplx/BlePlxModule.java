// Stand-in for react-native-ble-plx's BlePlxModule: the accessors of its value (c) and device (d)
// converters, and h, which rejects a request's promise with its BLE error.
package com.bleplx;

import com.facebook.react.bridge.Promise;

import unnamed.BleEntryConverter;
import unnamed.BleError;
import unnamed.BleValueConverter;

public class BlePlxModule {
  public static Object c(BlePlxModule module) {
    return BleValueConverter.class;
  }

  public static Object d(BlePlxModule module) {
    return BleEntryConverter.class;
  }

  public static void h(BlePlxModule module, Promise promise, BleError error) {
    promise.reject(error);
  }
}
