/*
 * Declares the abstract native contract for the JavaScript module named ReaderModule, which a
 * concrete subclass implements. Most methods take a reactTag, passed as double because JavaScript
 * numbers are doubles, to name the view the call concerns. Methods whose last parameter is a
 * Promise settle the JavaScript call through it, and the others return nothing to JavaScript.
 * addListener and removeListeners follow the React Native event emitter contract for counting
 * subscriptions.
 */
package com.facebook.fbreact.specs;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeReaderModuleSpec extends ReactContextBaseJavaModule implements TurboModule {

  /**
   * JavaScript looks the module up by this string through getName, so it must match the name used
   * there.
   */
  public static final String NAME = "ReaderModule";

  public NativeReaderModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void dismissReader(double reactTag);

  /**
   * percent arrives as a String, not a number, so any numeric use of it requires parsing.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void progressChanged(double reactTag, String percent);

  @ReactMethod
  @DoNotStrip
  public abstract void saveBookmark(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void toggleOrientation(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void reportProblem(double reactTag, ReadableMap bookData);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsDone(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsUnRead(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void colorschemeChanged(double reactTag, String color);

  @ReactMethod
  @DoNotStrip
  public abstract void autoRotate(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void pageChangeAnimationCompleted(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void log(String message, String data);

  /**
   * One of the few methods without a reactTag, so it cannot single out a view; brightness arrives
   * as a JavaScript number.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void brightnessChanged(double brightness);

  /**
   * location travels next to the attachment map, and the outcome reaches JavaScript only through
   * the promise.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addAttachment(double reactTag, ReadableMap attachment, String location, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void searchBook(double reactTag, String term);

  @ReactMethod
  @DoNotStrip
  public abstract void didUseNativeLegacyReader(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void updateAnnotation(double reactTag, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void saveAnnotation(double reactTag, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void deleteAnnotation(double reactTag, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void fetchAttachment(double reactTag, ReadableMap attachment, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void deleteDictionary(String dictionary, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getDictionariesDefinitions(String term, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void downloadDictionary(String dictionary, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getDictionaries(Promise promise);

  /**
   * page arrives as a double while progress and chapterPercentage arrive as strings, so related
   * values come in different types.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void progressWillChange(double reactTag, double page, String progress, String chapterPercentage);

  @ReactMethod
  @DoNotStrip
  public abstract void sendAnalyticsEvent(double reactTag, String event, String screen, String action);

  /**
   * Takes the same four arguments as logError in NativeErrorHandlerModuleSpec, so the same crash
   * data can be sent to either module.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void sendCrashEvent(String name, String message, boolean isFatal, String stackTrace);

  @ReactMethod
  @DoNotStrip
  public abstract void setIsTurnPageUsingVolumeKeysEnabled(double reactTag, boolean isEnabled);

  @ReactMethod
  @DoNotStrip
  public abstract void cancelSearch(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void lockToPortrait(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void getAnnotationsForBook(double reactTag, Promise promise);

  /**
   * Called by NativeEventEmitter as JavaScript subscribes; removeListeners later receives how many
   * subscriptions were dropped, as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void lockToLandscape(double reactTag, boolean isEnabled);

  @ReactMethod
  @DoNotStrip
  public abstract void showDefinitionForTerm(double reactTag, String term, String dictionary);

  @ReactMethod
  @DoNotStrip
  public abstract void forceRestartReader(double reactTag);

  @ReactMethod
  @DoNotStrip
  public abstract void setStatusBarContentColor(double reactTag, boolean dark);

  @ReactMethod
  @DoNotStrip
  public abstract void setIndicatorVisibility(double reactTag, boolean visible);

  @ReactMethod
  @DoNotStrip
  public abstract void translateText(double reactTag, String language, ReadableMap options, String padding);

  @ReactMethod
  @DoNotStrip
  public abstract void showCustomEndOfPreview(double reactTag);
}
