/*
 * Abstract TurboModule base for orientation locking that exposes lock, unlock, query and listener
 * methods to JavaScript under NAME. Subclasses supply constants through getTypedExportedConstants.
 * getConstants wraps that call and, in debug or internal builds, checks the returned keys against
 * the declared set, which is exactly initialOrientation.
 */
package com.mirivio.orientationLocker;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class NativeOrientationLockerSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "RNOrientationLockerModule";

  public NativeOrientationLockerSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * addListener and removeListeners take event-emitter bookkeeping calls from JavaScript; the
   * count arrives as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void configure(ReadableMap configObj);

  @ReactMethod
  @DoNotStrip
  public abstract void getAutoRotateState(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getDeviceOrientation(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getOrientation(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void lockToAllOrientationsButUpsideDown();

  @ReactMethod
  @DoNotStrip
  public abstract void lockToLandscape();

  @ReactMethod
  @DoNotStrip
  public abstract void lockToLandscapeLeft();

  @ReactMethod
  @DoNotStrip
  public abstract void lockToLandscapeRight();

  @ReactMethod
  @DoNotStrip
  public abstract void lockToPortrait();

  @ReactMethod
  @DoNotStrip
  public abstract void lockToPortraitUpsideDown();

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void unlockAllOrientations();

  @Override
  @DoNotStrip
  public final Map<String, Object> getConstants() {
    final Map<String, Object> constants = getTypedExportedConstants();
    if (ReactBuildConfig.DEBUG || ReactBuildConfig.IS_INTERNAL_BUILD) {
      // Verify that the exported constants match the declared ones exactly.
      final Set<String> methodConstants =
              new HashSet<>(
        Arrays.asList(
                      "initialOrientation"
              ));
      // Left empty: no constants are allowed only in debug builds.
      final Set<String> debugConstants =
              new HashSet<>(
        Arrays.asList(

              ));

      // Works on a copy so that removing keys leaves the map returned to JavaScript unchanged.
      final Set<String> constantsSet = new HashSet<>(constants.keySet());

      constantsSet.removeAll(methodConstants);
      constantsSet.removeAll(debugConstants);

      // Any key left over was never declared; for example, returning initialOrientation plus foo
      // throws and names foo.
      if (!constantsSet.isEmpty()) {
        throw new IllegalStateException(
                String.format("Native Module Flow doesn't declare constants: %s", constantsSet));
      }

      // Reverse check: a declared key missing from the map throws, so an empty map fails and names
      // initialOrientation.
      methodConstants.removeAll(constants.keySet());
      if (!methodConstants.isEmpty()) {
        throw new IllegalStateException(
                String.format("Native Module doesn't fill in constants: %s", methodConstants));
      }
    }
    // Release builds skip both checks and return the subclass map as is.
    return constants;
  }

  /**
   * Must return exactly the key initialOrientation, or debug builds throw from getConstants.
   */
  protected abstract Map<String, Object> getTypedExportedConstants();
}
