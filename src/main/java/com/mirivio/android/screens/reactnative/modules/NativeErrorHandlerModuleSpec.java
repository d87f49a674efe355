/*
 * Declares the JavaScript-facing contract of the React Native module registered as
 * ErrorHandlerModule. getName returns NAME, the name JavaScript uses to look up the module.
 * Subclasses implement logError, the single bridged method, which takes the error text, a tag, an
 * account-id flag and a feedback type.
 */
package com.mirivio.android.screens.reactnative.modules;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeErrorHandlerModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ErrorHandlerModule";

  public NativeErrorHandlerModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void logError(String errors, String tag, boolean shouldAppendAccountId, String feedbackType);
}
