/*
 * Specifies the native side of the module named SearchModule, which JavaScript calls for library
 * and store actions on books. These include removing, downloading, marking, sharing, reviewing and
 * opening details, plus analytics, cart access and auth tokens. Subclasses implement every
 * abstract method and getTypedExportedConstants. getConstants returns that map and, only in debug
 * or internal builds, throws IllegalStateException unless its keys are exactly HMAC_KEY. Most
 * actions take a promisedTaskId and a bookId string, and the ones that return data settle a
 * Promise instead of returning a value.
 */
package com.mirivio.android.screens.reactnative.modules;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.build.ReactBuildConfig;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class NativeSearchModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "SearchModule";

  public NativeSearchModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Final, so every subclass goes through the key check; when the checks run, a map holding
   * HMAC_KEY alone is the only one accepted.
   */
  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    final Map<String, Object> constants = getTypedExportedConstants();

    if (ReactBuildConfig.DEBUG || ReactBuildConfig.IS_INTERNAL_BUILD) {
      // Checks that native modules declare all required constants in their
      // spec, and that those declarations aren't over-declarations
      Set<String> methodsSpec =
          new HashSet<>(
              Arrays.asList("HMAC_KEY"));
      Set<String> methodsSpecVariable  =
          new HashSet<>(Arrays.<String>asList());
      // Keys that are in the map but in neither declared set trigger the first exception.
      Set<String> methodsImpl = new HashSet<>(constants.keySet());
      methodsImpl.removeAll(methodsSpec);
      methodsImpl.removeAll(methodsSpecVariable);

      if (!methodsImpl.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module Flow doesn't declare constants: %s", methodsImpl));
      }

      // Any declared key still left after the provided keys are removed triggers the second
      // exception, so undeclared keys are reported before missing ones.
      methodsSpec.removeAll(constants.keySet());

      if (!methodsSpec.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module doesn't fill in constants: %s", methodsSpec));
      }
    }

    return constants;
  }

  protected abstract Map<String, Object> getTypedExportedConstants();

  @ReactMethod
  @DoNotStrip
  public abstract void removeProductItem(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void toggleItemDownload(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void onAdvancedSearchPress(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void shareToFacebook(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void rateAndReview(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void addToCollection(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void viewLibraryProductDetails(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsUnread(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsFinished(double promisedTaskId, String bookId);

  @ReactMethod
  @DoNotStrip
  public abstract void sendAnalyticsEvent(double promisedTaskId, String category, String action);

  /**
   * Takes a ReadableMap of book details, unlike the other product actions, which pass only a
   * bookId string.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void viewStoreProductDetails(double promisedTaskId, ReadableMap bookDetails);

  @ReactMethod
  @DoNotStrip
  public abstract void onProductItemTap(double promisedTaskId, String product);

  /**
   * Declared to throw IOException, so an implementation may let a failed token fetch escape
   * instead of rejecting the Promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getAuthToken(double promisedTaskId, Promise promise) throws IOException;

  @ReactMethod
  @DoNotStrip
  public abstract void openCart(double promisedTaskId);

  /**
   * filters arrives as a single String, and parsing it is left to the implementation.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getLibraryItems(double promisedTaskId, String filters, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addProductItem(double promisedTaskId, ReadableMap productHash, Promise promise);

  /**
   * The listener methods carry no task id; removeListeners receives its count as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
