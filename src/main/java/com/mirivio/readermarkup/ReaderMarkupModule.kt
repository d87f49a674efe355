/*
 * Implements the JavaScript-facing reader markup module on top of ReaderMarkupModuleSpec,
 * registered under NAME. Each @ReactMethod override can be called from JS. Only getMarkupsPreview
 * answers, through its Promise; the others return nothing to the caller.
 */
package com.mirivio.readermarkup

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

class ReaderMarkupModule(context: ReactApplicationContext) :
  ReaderMarkupModuleSpec(context) {

  /**
   * React looks the module up by this string, so it must equal the name the JavaScript side
   * requests.
   */
  override fun getName(): String {
    return NAME
  }

  /**
   * The promise is resolved at once without reading data, so a JS await on this call completes
   * right away.
   */
  @ReactMethod
  override fun getMarkupsPreview(data: ReadableMap, promise: Promise) {
    // Return an empty markups preview
    promise.resolve("")
  }

  @ReactMethod
  override fun enterReaderMarkupMode(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    enableEditing: Boolean,
    displayNavigation: Boolean) {
  }

  @ReactMethod
  override fun exitReaderMarkupMode() {
  }

  @ReactMethod
  override fun pageChangeAnimationCompleted() {
  }

  @ReactMethod
  override fun pageChangeAnimationWillStart() {
  }

  @ReactMethod
  override fun markupsChanged(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    incremental: Boolean
  ) {
  }

  @ReactMethod
  override fun attachmentFetched(
    attachment: ReadableMap,
    filePath: String?,
    attachmentID: String?) {
  }

  @ReactMethod
  override fun pageScreenshotTaken(range: ReadableMap, filePath: String) {
  }

  @ReactMethod
  override fun attachmentAdded(attachment: ReadableMap, existing: Boolean, filePath: String?) {
  }

  companion object {
    const val NAME = "ReaderMarkupModule"
  }

}
