/*
 * Declares the bridge methods that ReaderMarkupModule overrides, building on
 * ReactContextBaseJavaModule so the module holds the React application context. The constructor is
 * internal, so only code in the same Kotlin module can create a subclass instance.
 */
package com.mirivio.readermarkup

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap

abstract class ReaderMarkupModuleSpec internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {
  abstract fun enterReaderMarkupMode(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    enableEditing: Boolean,
    displayNavigation: Boolean,
  )

  abstract fun exitReaderMarkupMode()

  abstract fun pageChangeAnimationCompleted()

  abstract fun pageChangeAnimationWillStart()

  abstract fun markupsChanged(
    annotations: ReadableArray,
    annotationsInfo: ReadableArray,
    range: ReadableMap,
    incremental: Boolean,
  )

  /**
   * Overrides may rename parameters, as the module does with attachment for imageMap, because
   * Kotlin matches them by position and type.
   */
  abstract fun attachmentFetched(imageMap: ReadableMap, filePath: String?, attachmentID: String?)

  abstract fun pageScreenshotTaken(range: ReadableMap, filePath: String)

  abstract fun attachmentAdded(imageMap: ReadableMap, existing: Boolean, filePath: String?)

  /**
   * This is the only method here that takes a Promise, so it is the only one that can hand a value
   * back to JavaScript.
   */
  abstract fun getMarkupsPreview(data: ReadableMap, promise: Promise)
}
