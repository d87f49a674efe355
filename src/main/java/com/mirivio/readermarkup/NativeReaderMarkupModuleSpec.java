/*
 * Abstract TurboModule base for the reader's markup feature, registered under NAME. JavaScript
 * uses it to send notifications about attachments, markup lists, page-change animations, page
 * screenshots, and entering or leaving markup mode. Only getMarkupsPreview returns a result,
 * through a Promise; every other method is a one-way call with no reply.
 */
package com.mirivio.readermarkup;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeReaderMarkupModuleSpec extends ReactContextBaseJavaModule implements TurboModule {
  public static final String NAME = "ReaderMarkupModule";

  public NativeReaderMarkupModuleSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return NAME;
  }

  @ReactMethod
  @DoNotStrip
  public abstract void attachmentAdded(ReadableMap attachment, boolean isSticker, String pageId);

  @ReactMethod
  @DoNotStrip
  public abstract void attachmentFetched(ReadableMap attachment, String url, String pageId);

  /**
   * enterReaderMarkupMode and markupsChanged take the same markups, pending deletions, cfi map and
   * indicator flag; only entering also carries isRedesignPreview.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void enterReaderMarkupMode(ReadableArray markups, ReadableArray pendingDeletedMarkups, ReadableMap cfi, boolean showIndicator, boolean isRedesignPreview);

  @ReactMethod
  @DoNotStrip
  public abstract void exitReaderMarkupMode();

  /**
   * The Promise is the only reply channel, so an implementation must resolve or reject it or the
   * JavaScript call never settles.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void getMarkupsPreview(ReadableMap nav, Promise promise);

  @ReactMethod
  @DoNotStrip
  public abstract void markupsChanged(ReadableArray markups, ReadableArray pendingDeletedMarkups, ReadableMap cfi, boolean showIndicator);

  @ReactMethod
  @DoNotStrip
  public abstract void pageChangeAnimationCompleted();

  @ReactMethod
  @DoNotStrip
  public abstract void pageChangeAnimationWillStart();

  @ReactMethod
  @DoNotStrip
  public abstract void pageScreenshotTaken(ReadableMap page, String screenshotUrl);
}
