/*
 * Declares the JavaScript-facing contract of a React Native native module; a concrete subclass
 * implements each abstract method, and the bridge exposes every @ReactMethod to JavaScript, with
 * blocking ones returning their value synchronously.
 */
package com.norronia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeNorroNiaSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * getName returns this value, so JavaScript finds the module by this exact string.
   */
  public static final String NAME = "NorroNia";

  public NativeNorroNiaSpec(ReactApplicationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Numeric parameters and results are double because JavaScript numbers cross the bridge as
   * doubles.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract double internString(String content);

  @ReactMethod
  public abstract void releaseString(double contentId);

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract double createScanner(ReadableArray patterns, double patternsHash);

  @ReactMethod
  public abstract void destroyScanner(double scannerId);

  /**
   * Being blocking, the JavaScript caller waits until this array is returned.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableArray findNextMatchSync(
      double scannerId, double stringId, double startPosition);

  @ReactMethod
  public abstract void trimMemory();

  @ReactMethod
  public abstract void clearPatternCache();

  @ReactMethod
  public abstract void configureCache(double maxEntries, double cleanupThreshold);

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getCacheStats();
}
