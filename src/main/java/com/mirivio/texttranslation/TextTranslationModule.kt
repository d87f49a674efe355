/*
 * Android implementation of the text translation native module, where every bridge call is
 * accepted and ignored. getMarkupsPreview resolves its promise with an empty string, so JavaScript
 * code awaiting a preview still continues.
 */
package com.mirivio.texttranslation

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

class TextTranslationModule(context: ReactApplicationContext) :
    TextTranslationModuleSpec(context) {
  /**
   * Must equal the name that TextTranslationPackagePackage matches in getModule, since both read
   * this same constant.
   */
  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  override fun getMarkupsPreview(data: ReadableMap, promise: Promise) {
    // Resolving instead of doing nothing matters here: an unresolved promise would leave a
    // JavaScript await pending forever, while this returns an empty string at once.
    promise.resolve("")
  }

  /**
   * The other methods return Unit, so JavaScript gets no reply from them and an empty body is
   * enough to satisfy the contract.
   */
  @ReactMethod
  override fun enterTextTranslationMode(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    isReadOnly: Boolean,
    isLastPage: Boolean
  ) {
    // do nothing
  }

  @ReactMethod
  override fun exitTextTranslationMode() {
    // do nothing
  }

  @ReactMethod
  override fun markupsChanged(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    closeMenu: Boolean
  ) {
    // do nothing
  }

  @ReactMethod
  override fun pageChangeAnimationCompleted() {
    // do nothing
  }

  @ReactMethod
  override fun pageChangeAnimationWillStart() {
    // do nothing
  }

  @ReactMethod
  override fun pageScreenshotTaken(range: ReadableMap, filePath: String) {
    // do nothing
  }

  @ReactMethod
  override fun attachmentAdded(attachment: ReadableMap, success: Boolean, message: String?) {
    // do nothing
  }

  @ReactMethod
  override fun attachmentFetched(attachment: ReadableMap, url: String?, markupUUID: String?) {
    // do nothing
  }

  companion object {
    const val NAME = "TextTranslationModule"
  }
}
