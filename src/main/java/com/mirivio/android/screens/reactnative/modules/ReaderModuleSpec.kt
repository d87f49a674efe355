/*
 * Declares the bridge contract the reader module must implement: listener bookkeeping, reader
 * lifecycle and orientation controls, progress and bookmark reporting, annotations, attachments,
 * dictionaries and error logging. Calls that take a Promise answer through it asynchronously, and
 * the rest return nothing to JavaScript. Most calls carry a bookId as a Double, the type the
 * bridge uses for JavaScript numbers.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReadableMap
import org.json.JSONException

abstract class ReaderModuleSpec(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    /**
     * Paired with removeListeners; React Native's event emitter calls these two as JavaScript
     * subscriptions are added and removed.
     */
    abstract fun addListener(eventName: String)

    abstract fun removeListeners(count: Double)

    abstract fun sendAnalyticsEvent(bookId: Double, name: String, searchKey: String?, searchType: String?)

    abstract fun dismissReader(bookId: Double)

    abstract fun forceRestartReader(bookId: Double)

    abstract fun searchBook(bookId: Double, key: String)

    abstract fun colorschemeChanged(bookId: Double, key: String)

    abstract fun cancelSearch(bookId: Double)

    abstract fun toggleOrientation(bookId: Double)

    abstract fun saveBookmark(bookId: Double)

    abstract fun progressWillChange(bookId: Double, progress: Double, turnType: String, value: String?)

    /**
     * Declared as throwing JSONException, so an implementation may parse value as JSON and let a
     * parse failure propagate.
     */
    @Throws(JSONException::class)
    abstract fun progressChanged(bookId: Double, value: String)

    abstract fun pageChangeAnimationCompleted(bookId: Double)

    abstract fun markAsDone(bookId: Double)

    abstract fun markAsUnRead(bookId: Double)

    abstract fun setIsTurnPageUsingVolumeKeysEnabled(bookId: Double, enabled: Boolean)

    abstract fun lockToPortrait(bookId: Double)

    abstract fun lockToLandscape(bookId: Double, overrideUser: Boolean)

    abstract fun autoRotate(bookId: Double)

    abstract fun brightnessChanged(bookId: Double)

    abstract fun showCustomEndOfPreview(bookId: Double)

    abstract fun setIndicatorVisibility(bookId: Double, isHidden: Boolean)

    abstract fun setStatusBarContentColor(bookId: Double, darkTheme: Boolean)

    /**
     * In the attachment, annotation and dictionary calls, the Promise parameter is named callback
     * but is settled through resolve or reject.
     */
    abstract fun fetchAttachment(fileId: Double, attachmentId: ReadableMap, callback: Promise)

    abstract fun reportProblem(reason: Double, comment: ReadableMap)

    abstract fun addAttachment(bookId: Double, attachmentId: ReadableMap, path: String, callback: Promise)

    abstract fun getAnnotationsForBook(bookId: Double, callback: Promise)

    abstract fun updateAnnotation(bookId: Double, annotationId: ReadableMap, callback: Promise)

    abstract fun deleteAnnotation(bookId: Double, annotationId: ReadableMap, callback: Promise)

    abstract fun saveAnnotation(bookId: Double, annotationId: ReadableMap, callback: Promise)

    abstract fun didUseNativeLegacyReader(callback: Promise)

    abstract fun downloadDictionary(dictName: String, callback: Promise)

    abstract fun getDictionariesDefinitions(key: String, callback: Promise)

    abstract fun showDefinitionForTerm(bookId: Double, term: String, dictName: String)

    abstract fun deleteDictionary(dictName: String, callback: Promise)

    abstract fun getDictionaries(callback: Promise)

    /**
     * Takes the same parameters as ErrorHandlerModule.logError, except that stack is non-null
     * here.
     */
    abstract fun sendCrashEvent(name: String, message: String, isFatal: Boolean, stack: String)

    abstract fun log(kind: String, message: String)
}
