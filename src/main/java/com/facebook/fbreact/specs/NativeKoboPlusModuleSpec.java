/*
 * Defines the abstract bridge contract for the JavaScript module named KoboPlusModule; subclasses
 * implement each annotated method, and React Native routes calls to them by that name. Methods
 * that take a Promise answer JavaScript asynchronously through it, and the rest return nothing.
 * Numeric arguments such as view tags arrive as double because JavaScript numbers are doubles.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeKoboPlusModuleSpec extends ReactContextBaseJavaModule implements TurboModule {

  /**
   * getName returns this constant, so renaming it breaks lookup of the module from JavaScript.
   */
  public static final String NAME = "KoboPlusModule";

  public NativeKoboPlusModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void openBookDetails(double reactTag, ReadableMap bookData);

  @ReactMethod
  @DoNotStrip
  public abstract void getAuthToken(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchActiveDeal(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchAssets(String collection, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchCachedAsset(String assetId, String extraArg, Promise promise);

  /**
   * A JavaScript NativeEventEmitter calls addListener and removeListeners as subscriptions are
   * added and removed; count is how many were removed, passed as a JavaScript number.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void openSearch(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void openCart(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void sendAnalyticsEvent(String eventName, String properties);

  @ReactMethod
  @DoNotStrip
  public abstract void goBack();
}
