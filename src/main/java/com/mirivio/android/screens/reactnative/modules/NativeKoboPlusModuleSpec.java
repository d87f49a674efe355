/*
 * Defines the contract between JavaScript and native code for the module named KoboPlusModule.
 * Subclasses supply bridged methods for navigation, analytics, asset fetching and auth tokens,
 * plus a typed constant map. getConstants is final and wraps getTypedExportedConstants; in debug
 * or internal builds it checks that the map holds exactly the declared HMAC_KEY entry and nothing
 * else. Most methods take a promisedTaskId as a double, since numbers cross the bridge as doubles.
 * Those that return data also take a Promise to settle.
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class NativeKoboPlusModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "KoboPlusModule";

  public NativeKoboPlusModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Final, so subclasses cannot skip the check. For example, a map holding HMAC_KEY plus one extra
   * key fails the first test, while an empty map passes the first test and then fails the second,
   * which names HMAC_KEY.
   */
  @DoNotStrip
  @Override
  public final Map<String, Object> getConstants() {
    final Map<String, Object> constants = getTypedExportedConstants();

    // Release builds skip both checks and return the subclass's map unchanged.
    if (ReactBuildConfig.DEBUG || ReactBuildConfig.IS_INTERNAL_BUILD) {
      // Checks that native modules declare all required constants in their
      // spec, and that those declarations aren't over-declarations
      Set<String> methodsSpec =
          new HashSet<>(
              Arrays.asList("HMAC_KEY"));
      Set<String> methodsSpecVariable  =
          new HashSet<>(Arrays.<String>asList());
      // The keys are copied so that removing the declared names leaves only undeclared ones,
      // without altering the map that is returned.
      Set<String> methodsImpl = new HashSet<>(constants.keySet());
      methodsImpl.removeAll(methodsSpec);
      methodsImpl.removeAll(methodsSpecVariable);

      if (!methodsImpl.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module Flow doesn't declare constants: %s", methodsImpl));
      }

      // Reuses the declared set: after the provided keys are removed, any name left is one the
      // subclass failed to supply.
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
  public abstract void sendAnalyticsEvent(double promisedTaskId, String category, String action);

  @ReactMethod
  @DoNotStrip
  public abstract void openSearch(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void openCart(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void openBookDetails(double promisedTaskId, ReadableMap params);

  @ReactMethod
  @DoNotStrip
  public abstract void goBack();

  @ReactMethod
  @DoNotStrip
  public abstract void openManageAccountsAndBooks(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchAssets(double promisedTaskId, String archivedKey, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchCachedAsset(double promisedTaskId, String url, String arcviedKey, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchActiveDeal(double promisedTaskId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getAuthToken(double promisedTaskId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);
}
