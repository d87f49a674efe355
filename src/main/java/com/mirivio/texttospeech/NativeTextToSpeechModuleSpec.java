/*
 * Abstract TurboModule base for text-to-speech, registered under NAME. It covers engine and voice
 * discovery, the default engine, language, voice, pitch and rate, speaking with pause, resume and
 * stop, and listener bookkeeping. Most calls report back through a Promise. The language, pitch,
 * rate and voice setters, remove and removeListeners return nothing.
 */
package com.mirivio.texttospeech;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeTextToSpeechModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "TextToSpeechModule";

  public NativeTextToSpeechModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Unlike the rest, addListener is a blocking synchronous method: JavaScript waits on the calling
   * thread for the returned WritableMap, so implementations must return quickly.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void engines(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getInitStatus(Promise promise);

  /**
   * pause and stop take a boxed Boolean, so implementations must allow for null; their Promise
   * parameter is named resolve.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void pause(Boolean immediately, Promise resolve);

  @ReactMethod
  @DoNotStrip
  public abstract void remove();

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void requestInstallData(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void requestInstallEngine(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void resume(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultEngine(String enginePackageName, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultLanguage(String language);

  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultPitch(double pitch);

  /**
   * skipTransform travels with the rate, and the spec leaves its effect to the implementation.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultRate(double rate, boolean skipTransform);

  @ReactMethod
  @DoNotStrip
  public abstract void setDefaultVoice(String voice);

  @ReactMethod
  @DoNotStrip
  public abstract void setDucking(boolean areEnabled, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setIgnoreSilentSwitch(String value, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void speak(String text, ReadableMap options, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void stop(Boolean immediately, Promise resolve);

  @ReactMethod
  @DoNotStrip
  public abstract void voices(Promise promise);
}
