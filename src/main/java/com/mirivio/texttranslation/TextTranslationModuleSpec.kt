/*
 * Declares the bridge contract that TextTranslationModule fills in. It has one promise-based
 * preview call plus one-way notifications about translation mode, markup changes, page animations,
 * screenshots and attachments.
 */
package com.mirivio.texttranslation

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

abstract class TextTranslationModuleSpec(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {
  /**
   * Only this method takes a Promise, so it is the only one that can send a value back to
   * JavaScript.
   */
  abstract fun getMarkupsPreview(data: ReadableMap, promise: Promise)

  abstract fun enterTextTranslationMode(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    isReadOnly: Boolean,
    isLastPage: Boolean
  )

  abstract fun exitTextTranslationMode()

  abstract fun markupsChanged(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    closeMenu: Boolean
  )

  abstract fun pageChangeAnimationCompleted()

  abstract fun pageChangeAnimationWillStart()

  abstract fun pageScreenshotTaken(range: ReadableMap, filePath: String)

  /**
   * message here, and url and markupUUID in attachmentFetched, are nullable, so implementations
   * must accept null from JavaScript.
   */
  abstract fun attachmentAdded(attachment: ReadableMap, success: Boolean, message: String?)

  abstract fun attachmentFetched(attachment: ReadableMap, url: String?, markupUUID: String?)
}
