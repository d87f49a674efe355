/*
 * Abstract React Native TurboModule base for screen brightness control, registered with JavaScript
 * under the NAME string. Subclasses implement each bridged method. The Promise-taking methods
 * report their outcome asynchronously, while prefersSystemBrightnessChanged returns nothing to the
 * caller.
 */
package com.mirivio.deviceBrightness;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeDeviceBrightnessSpec extends ReactContextBaseJavaModule implements TurboModule {
  /**
   * The package's getModule matches this key and its module-info map lists it, so changing it
   * alone stops the module from being found.
   */
  public static final String NAME = "KoboDeviceBrightness";

  public NativeDeviceBrightnessSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @DoNotStrip
  @ReactMethod
  public abstract void setBrightnessLevel(double brightnessLevel, Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getBrightnessLevel(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void getSystemBrightnessLevel(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void openModifySystemSettings(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void canAppModifySettings(Promise promise);

  @DoNotStrip
  @ReactMethod
  public abstract void prefersSystemBrightnessChanged(boolean prefersSystemBrightness);
}
