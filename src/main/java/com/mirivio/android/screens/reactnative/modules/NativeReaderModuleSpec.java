/*
 * Declares what the module registered as ReaderModule must offer JavaScript. Its bridged reader
 * actions cover orientation, progress, annotations, dictionaries, translation, attachments,
 * analytics and crash reporting, and it also exposes typed constants. Subclasses implement each
 * abstract method and getTypedExportedConstants; getConstants wraps the latter and, in debug or
 * internal builds, rejects a map whose keys differ from the single declared HMAC_KEY. JavaScript
 * reaches these methods by name, so renaming one or changing its parameters breaks the callers
 * that use it.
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

import org.json.JSONException;

public abstract class NativeReaderModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ReaderModule";

  public NativeReaderModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Both checks use set differences. A subclass returning HMAC_KEY and X throws, naming X as
   * undeclared; one returning an empty map throws, naming HMAC_KEY as missing.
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
      // Holds declared keys whose presence is allowed but not required. It is empty here, so
      // HMAC_KEY is the only accepted key.
      Set<String> methodsSpecVariable  =
          new HashSet<>(Arrays.<String>asList());
      // Working on a copy keeps constants untouched, since that same map object is what gets
      // returned.
      Set<String> methodsImpl = new HashSet<>(constants.keySet());
      methodsImpl.removeAll(methodsSpec);
      methodsImpl.removeAll(methodsSpecVariable);

      if (!methodsImpl.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module Flow doesn't declare constants: %s", methodsImpl));
      }

      methodsSpec.removeAll(constants.keySet());

      if (!methodsSpec.isEmpty()) {
        throw new IllegalStateException(String.format("Native Module doesn't fill in constants: %s", methodsSpec));
      }
    }

    // Returned exactly as the subclass built it, whether or not the checks ran.
    return constants;
  }

  protected abstract Map<String, Object> getTypedExportedConstants();

  @ReactMethod
  @DoNotStrip
  public abstract void dismissReader(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void forceRestartReader(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsDone(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void markAsUnRead(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void autoRotate(double promisedTaskId);

  /**
   * The screenshot comes back through the Promise rather than as a return value, because bridged
   * methods are void.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void takeWebviewScreenshot(double promisedTaskId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getAuthToken(double promisedTaskId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void sendAnalyticsEvent(double promisedTaskId, String category, String action, String labels);

  @ReactMethod
  @DoNotStrip
  public abstract void saveBookmark(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void brightnessChanged(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void lockToLandscape(double promisedTaskId, boolean fromPortrait);

  @ReactMethod
  @DoNotStrip
  public abstract void pageChangeAnimationCompleted(double promisedTaskId);

  /**
   * width and height arrive as doubles, like every JavaScript number, so an implementation that
   * needs pixel sizes has to convert them.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getImage(double promisedTaskId, String url, double width, double height, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void progressWillChange(double promisedTaskId, double currentProgress, String bookNavIri, String filepartHref);

  @ReactMethod
  @DoNotStrip
  public abstract void toggleAIRecapAutoPrompt(double promisedTaskId, boolean enabled);

  /**
   * The only reader method declared to throw JSONException, so an implementation may parse
   * jsonPayload directly and let a malformed payload escape as that exception.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void progressChanged(double promisedTaskId, String jsonPayload) throws JSONException;

  @ReactMethod
  @DoNotStrip
  public abstract void colorschemeChanged(double promisedTaskId, String colorScheme);

  @ReactMethod
  @DoNotStrip
  public abstract void lockToPortrait(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void toggleOrientation(double promisedTaskId);

  @ReactMethod
  @DoNotStrip
  public abstract void showCustomEndOfPreview(double promisedTaskId);

  /**
   * log takes no task id; sendCrashEvent, the dictionary methods and the listener methods are also
   * called without a promisedTaskId.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void log(String formatString, String jsonPayload);

  @ReactMethod
  @DoNotStrip
  public abstract void reportProblem(double promisedTaskId, ReadableMap jsonPayload);

  @ReactMethod
  @DoNotStrip
  public abstract void showFeedbackScreen(double promisedTaskId, String feedbackFormText, String feedbackFormSubject);

  @ReactMethod
  @DoNotStrip
  public abstract void showDefinitionForTerm(double promisedTaskId, String term, String auxParams);

  /**
   * The dictionary methods report only through the Promise and carry no task id.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void deleteDictionary(String dictId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void downloadDictionary(String dictId, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getDictionaries(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getDictionariesDefinitions(String term, Promise promise);

  /**
   * Unlike the other methods that return data, translateText gets no Promise; its last argument is
   * a String named promiseWithHash.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void translateText(double promisedTaskId, String text, ReadableMap options, String promiseWithHash);

  @ReactMethod
  @DoNotStrip
  public abstract void didUseNativeLegacyReader(Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void deleteAnnotation(double promisedTaskId, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void saveAnnotation(double promisedTaskId, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void updateAnnotation(double promisedTaskId, ReadableMap annotation, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void getAnnotationsForBook(double promisedTaskId, Promise promise);

  /**
   * The attachment methods name their first argument taskId rather than promisedTaskId, but it is
   * still passed as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void fetchAttachment(double taskId, ReadableMap attachment, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void addAttachment(double taskId, ReadableMap hashParam, String taskString, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void setIsTurnPageUsingVolumeKeysEnabled(double promisedTaskId, boolean isTurnPageUsingVolumeKeysEnabled);

  @ReactMethod
  @DoNotStrip
  public abstract void setIndicatorVisibility(double promisedTaskId, boolean isVisible);

  @ReactMethod
  @DoNotStrip
  public abstract void setStatusBarContentColor(double promisedTaskId, boolean isReaderDarkMode);

  /**
   * addListener and removeListeners take part in JavaScript event subscription; removeListeners
   * receives its count as a double.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void addListener(String eventName);

  @ReactMethod
  @DoNotStrip
  public abstract void removeListeners(double count);

  @ReactMethod
  @DoNotStrip
  public abstract void sendCrashEvent(String formatString, String jsonPayload, boolean shouldAppendAccountId, String writeToDisk);
}
