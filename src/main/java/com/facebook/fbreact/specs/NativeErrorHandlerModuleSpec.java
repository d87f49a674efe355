/*
 * Declares the abstract native side of the JavaScript module registered as ErrorHandlerModule. A
 * concrete subclass supplies logError, which JavaScript calls with an error's name, message, fatal
 * flag and stack trace.
 */
package com.facebook.fbreact.specs;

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

  /**
   * Returns nothing to JavaScript, so a caller cannot learn whether the error was recorded.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void logError(String name, String message, boolean isFatal, String stackTrace);
}
