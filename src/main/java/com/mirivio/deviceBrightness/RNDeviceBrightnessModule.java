/*
 * Bridges brightness requests from JavaScript to the current Activity's window, setting a
 * per-window override instead of changing the system setting. Every call first checks for a
 * current Activity and rejects when none is attached; prefersSystemBrightnessChanged returns
 * silently instead. Window writes are posted to the UI thread with runOnUiThread. Reads of the
 * window value and of the system setting run on the calling thread. openModifySystemSettings and
 * canAppModifySettings only resolve with null.
 */
package com.mirivio.deviceBrightness;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RNDeviceBrightnessModule extends NativeDeviceBrightnessSpec {
  public static final String NAME = "KoboDeviceBrightness";
  private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

  public RNDeviceBrightnessModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  @ReactMethod
  public void setBrightnessLevel(final double brightness, final Promise promise) {
    Activity activity = getReactApplicationContext().getCurrentActivity();
    if (activity == null) {
      promise.reject("Invalid state", "getCurrentActivity() is null");
      return;
    }

    activity.runOnUiThread(() -> {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      // Android treats 0 to 1 as an override and a negative value as no override; the JavaScript
      // double is narrowed to float without any range check.
      lp.screenBrightness = (float) brightness;
      activity.getWindow().setAttributes(lp);
      // Resolves only after the attributes are applied, so an awaiting caller sees the change
      // already in effect.
      promise.resolve(null);
    });
  }

  @Override
  @ReactMethod
  public void getBrightnessLevel(Promise promise) {
    if (getReactApplicationContext().getCurrentActivity() == null) {
      promise.reject("Invalid state", "getCurrentActivity() is null");
      return;
    }

    // This is the window override, not the effective brightness, so it is negative while no
    // override is set.
    promise.resolve(
            getReactApplicationContext()
                    .getCurrentActivity()
                    .getWindow().getAttributes().screenBrightness);
  }

  @Override
  @ReactMethod
  public void getSystemBrightnessLevel(Promise promise) {
    if (getReactApplicationContext().getCurrentActivity() == null) {
      promise.reject("Invalid state", "getCurrentActivity() is null");
      return;
    }

    // The system setting is an integer from 0 to 255, so dividing by 255f maps it onto the same 0
    // to 1 scale; for example, 128 gives about 0.502.
    float brightnessLevel = Integer.parseInt(Settings.System.getString(
            getCurrentActivity().getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS
    )) / 255f;

    promise.resolve(brightnessLevel);
  }

  @Override
  @ReactMethod
  public void openModifySystemSettings(Promise promise) {
    if (getReactApplicationContext().getCurrentActivity() == null) {
      promise.reject("Invalid state", "getCurrentActivity() is null");
      return;
    }

    promise.resolve(null);
  }

  @Override
  @ReactMethod
  public void canAppModifySettings(Promise promise) {
    if (getReactApplicationContext().getCurrentActivity() == null) {
      promise.reject("Invalid state", "getCurrentActivity() is null");
      return;
    }

    promise.resolve(null);
  }

  @Override
  @ReactMethod
  public void prefersSystemBrightnessChanged(boolean prefersSystemBrightness) {
    if (getReactApplicationContext().getCurrentActivity() == null) {
      return;
    }

    // Only true clears the override; false leaves whatever window brightness is currently set.
    if (prefersSystemBrightness) {
      resetWindowBrightness(getReactApplicationContext().getCurrentActivity());
    }
  }

  private void resetWindowBrightness(Activity activity) {
    activity.runOnUiThread(() -> {
      WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
      // BRIGHTNESS_OVERRIDE_NONE hands the window back to the system brightness level.
      lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
      activity.getWindow().setAttributes(lp);
    });
  }
}
