/*
 * Bridges a React Native reader screen to native reading services: JS calls arrive as React
 * methods, and most of them forward to the reader helper together with the current activity. A
 * listener count gates every outgoing event, and the first registered listener triggers reader
 * initialisation for the content id supplied by the hosting activity. Restarting stops the content
 * server, works out a new port and emits the new content URL with the last bookmark position,
 * finishing the activity if any step fails. Two coroutine scopes on the main dispatcher keep
 * search jobs apart from other work, so a search can be cancelled alone, and both scopes are
 * cleared when the host is destroyed.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.content.Volume
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.screens.reactnative.RNEventEmitter
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap
import com.mirivio.android.screens.reactnative.modules.reader.ReaderManagerContentIdProvider
import com.mirivio.android.screens.reactnative.modules.reader.ReaderState
import com.mirivio.android.screens.reactnative.modules.reader.helpers.KoboReaderHelper
import com.mirivio.android.screens.reactnative.modules.reader.utils.GetPort
import com.mirivio.android.util.EPubUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import org.json.JSONException

/**
 * Registers itself in init both as the host lifecycle listener and as the helper's event handler,
 * so events raised by the helper leave through sendEvent and share the same listener gate.
 */
class ReaderModule(
    context: ReactApplicationContext,
    internal val koboReaderHelper: KoboReaderHelper,
    private val contentServerBootstrap: ContentServerBootstrap,
    private val contentProvider: SaxLiveContentProvider,
    private val ePubUtil: EPubUtil,
    private val navHelper: Navigation,
) : ReaderModuleSpec(context), LifecycleEventListener, RNEventHandler {
    /**
     * Number of active JS listeners: each addListener call adds one and removeListeners subtracts
     * the count it is given. Events are emitted only while this is above zero.
     */
    private var listenerCount = 0
    private val tag = ReaderModule::class.java.simpleName
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Kept apart from mainScope so that cancelSearch can cancel search jobs with cancelChildren
     * without touching annotation, dictionary or restart work.
     */
    private val searchScope = CoroutineScope(Dispatchers.Main)

    init {
        context.addLifecycleEventListener(this)
        koboReaderHelper.setRNEventHandler(this)
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    override fun addListener(eventName: String) {
        // Only the first registration initialises the reader. For example, three addListener calls
        // start one initialisation and leave the count at 3.
        if (listenerCount == 0) {
            mainScope.launch {
                val activity = currentActivity

                // The hosting activity must implement ReaderManagerContentIdProvider. A missing
                // content id or library item returns silently, so the reader stays uninitialised
                // while the count is still incremented.
                if (activity != null && activity is ReaderManagerContentIdProvider) {
                    val contentId = activity.getContentId() ?: return@launch

                    val libraryItem = koboReaderHelper.getLibraryItem(contentId) ?: return@launch
                    val readerState = ReaderState(contentId, libraryItem)
                    koboReaderHelper.initialiseReader(readerState)
                }
            }
        }
        // Keep track of how many listeners we have, as this gets called multiple times
        listenerCount++
    }

    @ReactMethod
    override fun removeListeners(count: Double) {
        // JS sends the count as a Double, which toInt truncates: 2.0 subtracts 2.
        listenerCount -= count.toInt()
    }

    @ReactMethod
    override fun dismissReader(contentID: Double) {
        // The contentID argument is not read here; the helper acts on whatever activity is
        // currently attached, and nothing happens if there is none.
        currentActivity?.let {
            koboReaderHelper.dismissReader(it)
        }
    }

    @ReactMethod
    override fun forceRestartReader(contentID: Double) {
        restartReader()
    }

    /**
     * Restarts only when the content server reports it is no longer alive, while
     * forceRestartReader restarts without that check.
     */
    fun tryRestartingReader() {
        if (!contentServerBootstrap.isServerAlive()) {
            restartReader()
        }
    }

    /**
     * The activity is captured before the coroutine starts, so the catch block finishes that same
     * activity even if another one becomes current while the restart runs.
     */
    private fun restartReader() {
        val activity = currentActivity

        if (activity != null) {
            mainScope.launch {
                try {
                    Log.i(tag, "Force restarting reader")

                    // The server is stopped before a port is chosen, so the content is served
                    // again on whatever port GetPort returns.
                    contentServerBootstrap.stop()

                    val contentId = koboReaderHelper.readerState?.contentId
                    val libraryItem = contentProvider.getLibraryItem(contentId, true)
                    val content = libraryItem?.content

                    // A null or empty id, or content that is not a Volume, is thrown into the
                    // catch below, which logs the error and finishes the activity instead of
                    // emitting an event.
                    if (contentId.isNullOrEmpty() || content !is Volume) {
                        throw IllegalStateException("Content is not of Volume type")
                    }

                    // The EPUB level recorded on the volume is passed to GetPort as the bookbinder
                    // version.
                    val bookbinderVersion = content.ePubInfo.currentEPubLevel

                    val port =
                        GetPort().getPortBasedOnFile(ePubUtil, contentId, bookbinderVersion, contentProvider,  contentServerBootstrap)
                    // Rebuilds the reading position from the stored bookmark so JS can reopen at
                    // the same place. Missing chapter or progress values fall back to 0 and 0.0,
                    // and koboSpan carries the name of the bookmark type.
                    val lastPos: WritableMap = Arguments.createMap()

                    lastPos.putInt("chapterIndex", libraryItem.bookmark.chapterNumber ?: 0)
                    lastPos.putDouble("pagePercentageInChapter", libraryItem.bookmark.chapterProgress ?: 0.0)
                    lastPos.putDouble("percentageOfBook", libraryItem.bookmark.bookProgress ?: 0.0)
                    lastPos.putString("koboSpan", libraryItem.bookmark.type.name)
                    lastPos.putString("chapter", libraryItem.bookmark.chapterPath)

                    sendServerRestartedEvent(port, lastPos)
                } catch (e: Exception) {
                    // Any failure in the sequence ends the reader screen rather than leaving it
                    // pointed at a stopped server.
                    Log.nonFatal(e.message)
                    activity.finish()
                }
            }
        }
    }

    @Throws(JSONException::class)
    @ReactMethod
    override fun progressChanged(contentID: Double, pageChangedData: String) {
        koboReaderHelper.progressChanged(pageChangedData)
    }

    @ReactMethod
    override fun didUseNativeLegacyReader(promise: Promise) {
        // Resolves with the stored boolean preference, without any helper call.
        promise.resolve(SettingsProvider.BooleanPrefs.SETTINGS_DID_USE_NATIVE_LEGACY_READER.get())
    }

    @ReactMethod
    override fun markAsDone(contentID: Double) {
        currentActivity?.let {
            koboReaderHelper.markAsDone(it)
        }
    }

    @ReactMethod
    override fun markAsUnRead(contentID: Double) {
        currentActivity?.let {
            koboReaderHelper.markAsUnRead(it)
        }
    }

    @ReactMethod
    override fun sendAnalyticsEvent(contentID: Double, action: String, category: String?, label: String?) {
        koboReaderHelper.sendAnalyticsEvent(action, category, label)
    }

    @ReactMethod
    override fun lockToPortrait(contentID: Double) {
        currentActivity?.let {
            koboReaderHelper.lockToPortrait(it)
        }
    }

    @ReactMethod
    override fun lockToLandscape(contentID: Double, isLeft: Boolean) {
        currentActivity?.let {
            koboReaderHelper.lockToLandscape(it)
        }
    }

    @ReactMethod
    override fun toggleOrientation(contentID: Double) {
        currentActivity?.let {
            koboReaderHelper.toggleOrientation(it)
        }
    }

    @ReactMethod
    override fun autoRotate(contentID: Double) {
        currentActivity?.let {
            koboReaderHelper.autoRotate(it)
        }
    }

    @ReactMethod
    override fun reportProblem(contentID: Double, data: ReadableMap) {
        currentActivity?.let {
            koboReaderHelper.reportProblem(it, data)
        }
    }

    @ReactMethod
    override fun fetchAttachment(contentID: Double, fetchAttachmentData: ReadableMap, promise: Promise) {
        // Rejects every call with NotImplementedError, so JS callers always take their error path.
        promise.reject(NotImplementedError("Not implemented"))
    }

    @ReactMethod
    override fun addAttachment(contentID: Double, addAttachmentData: ReadableMap, path: String, promise: Promise) {
        promise.reject(NotImplementedError("Not implemented"))
    }

    @ReactMethod
    override fun sendCrashEvent(errorName: String, errorMessage: String, isFatal: Boolean, stackTrace: String) {
        // Records the report as a non-fatal entry whatever isFatal says; the error message is
        // labelled as the type.
        Log.nonFatal("name: $errorName type: $errorMessage stack: $stackTrace")
    }

    @ReactMethod
    override fun log(message: String, level: String) {
        // Maps JS level strings to native log levels. Any level other than ERROR, WARN or LOG is
        // logged at debug, and every message is also passed to the helper.
        when (level) {
            LOG_LEVEL_ERROR -> Log.e(NAME, message)
            LOG_LEVEL_WARN -> Log.w(NAME, message)
            LOG_LEVEL_LOG -> Log.i(NAME, message)
            else -> Log.d(NAME, message)
        }
        koboReaderHelper.logMessage(message)
    }

    @ReactMethod
    override fun pageChangeAnimationCompleted(contentID: Double) {
        // does nothing
    }

    @ReactMethod
    override fun showDefinitionForTerm(contentID: Double, term: String, colorScheme: String) {
        // does nothing
    }

    @ReactMethod
    override fun saveBookmark(contentID: Double) {
        // does nothing
    }

    @ReactMethod
    override fun progressWillChange(contentID: Double, percentageFrom: Double, animationStyle: String, pagesRemaining: String?) {
        // does nothing
    }

    @ReactMethod
    override fun searchBook(contentID: Double, term: String) {
        // Runs in searchScope so that cancelSearch can stop it. Errors are only logged, and JS
        // gets no error event from here.
        searchScope.launch {
            try {
                koboReaderHelper.searchBook(term)
            } catch (e: Exception) {
                Log.nonFatal("Error while trying to search on book: ${e.message}")
            }
        }
    }

    @ReactMethod
    override fun cancelSearch(contentID: Double) {
        try {
            // The helper is told to cancel first, then the search coroutines are cancelled.
            // cancelChildren leaves searchScope active, so later searches can still launch.
            koboReaderHelper.cancelSearch()
            searchScope.coroutineContext.cancelChildren()
        } catch (e: Exception) {
            Log.nonFatal("Error while trying to cancel search: ${e.message}")
        }
    }

    @ReactMethod
    override fun getAnnotationsForBook(contentID: Double, promise: Promise) {
        // The promise is settled from inside the coroutine: it resolves with the helper's result
        // or rejects with the caught exception.
        mainScope.launch {
            try {
                val annotations = koboReaderHelper.getAnnotations()
                Log.i(tag, "getAnnotationsForBook $annotations")
                promise.resolve(annotations)
            } catch (e: Exception) {
                Log.nonFatal("Unable to get annotations: ${e.message}")
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    override fun setIndicatorVisibility(contentId:Double, isHidden: Boolean) {
        mainScope.launch {
            currentActivity?.let {
                koboReaderHelper.setIndicatorVisibility(it, isHidden)
            }
        }
    }

    @ReactMethod
    override fun setStatusBarContentColor(contentID: Double, useBlackContent: Boolean) {
        currentActivity?.let {
            koboReaderHelper.setStatusBarContentColor(it, useBlackContent)
        }
    }

    @ReactMethod
    override fun saveAnnotation(contentID: Double, annotation: ReadableMap, promise: Promise) {
        // Runs on the calling thread rather than in a scope. It resolves true once the helper
        // returns without throwing, and update and delete below follow the same pattern.
        try {
            Log.i(tag, "saveAnnotation $annotation")
            koboReaderHelper.saveAnnotation(annotation)
            promise.resolve(true)
        } catch (e: Exception) {
            Log.nonFatal("Error while saving annotation: ${e.message}")
            promise.reject(e)
        }
    }

    @ReactMethod
    override fun updateAnnotation(contentID: Double, annotation: ReadableMap, promise: Promise) {
        try {
            Log.i(tag, "updateAnnotation $annotation")
            koboReaderHelper.updateAnnotation(annotation)
            promise.resolve(true)
        } catch (e: Exception) {
            Log.nonFatal("Error while updating annotation: ${e.message}")
            promise.reject(e)
        }
    }

    @ReactMethod
    override fun deleteAnnotation(contentID: Double, annotation: ReadableMap, promise: Promise) {
        try {
            Log.i(tag, "deleteAnnotation $annotation")
            koboReaderHelper.deleteAnnotation(annotation)
            promise.resolve(true)
        } catch (e: Exception) {
            Log.nonFatal("Error while deleting annotation: ${e.message}")
            promise.reject(e)
        }
    }

    @ReactMethod
    override fun getDictionaries(promise: Promise) {
        mainScope.launch {
            try {
                val dictionaries = koboReaderHelper.getDictionaries()
                promise.resolve(dictionaries)
            } catch (e: Exception) {
                Log.nonFatal("Unable to get dictionaries: ${e.message}")
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    override fun downloadDictionary(dictionaryId: String, promise: Promise) {
        try {
            // Resolves true as soon as the helper call returns, on the calling thread.
            koboReaderHelper.downloadDictionary(dictionaryId)
            promise.resolve(true)
        } catch (e: Exception) {
            Log.nonFatal("Unable to download dictionary $dictionaryId: ${e.message}")
            promise.reject(e)
        }
    }

    @ReactMethod
    override fun deleteDictionary(dictionaryId: String, promise: Promise) {
        mainScope.launch {
            try {
                // Rejects early when no activity is attached, so the helper is never asked to
                // delete anything in that case.
                currentActivity ?: run {
                    promise.reject(IllegalStateException("No activity attached"))
                    return@launch
                }
                koboReaderHelper.deleteDictionary(dictionaryId)
                promise.resolve(true)
            } catch (e: Exception) {
                // Any exception from deletion is logged and passed to JS through the promise.
                Log.nonFatal("Unable to get dictionary $dictionaryId: ${e.message}")
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    override fun getDictionariesDefinitions(query: String, promise: Promise) {
        mainScope.launch {
            try {
                val definitionsForTerm = koboReaderHelper.getDictionariesDefinitions(query)
                promise.resolve(definitionsForTerm)
            } catch (e: Exception) {
                Log.nonFatal("Unable to get dictionary for query $query: ${e.message}")
                promise.reject(e)
            }
        }
    }

    @ReactMethod
    override fun showCustomEndOfPreview(contentID: Double) {
        mainScope.launch {
            val activity = currentActivity

            // Uses the same activity and content id lookup as addListener; any missing piece ends
            // the coroutine without navigating.
            if (activity != null && activity is ReaderManagerContentIdProvider) {
                val contentId = activity.getContentId() ?: return@launch
                val libraryItem = koboReaderHelper.getLibraryItem(contentId) ?: return@launch

                val volume = libraryItem.content as Volume
                navHelper.launchEndOfPreviewActivity(activity, volume)
            }
        }

    }

    @ReactMethod
    override fun brightnessChanged(percentage: Double) {
        // Stores the value as text under the reader tone setting, so 0.5 is saved as "0.5".
        SettingsProvider.StringPrefs.SETTINGS_RN_READER_TONE.put(percentage.toString())
    }

    @ReactMethod
    override fun colorschemeChanged(percentage: Double, colorScheme: String) {
        // Only "dark" maps to NIGHT_MODE; "light" and any other string, an empty one included, map
        // to DAY_MODE.
        SettingsProvider.StringPrefs.SETTINGS_APPEARANCE.put(
            if(colorScheme == "dark") {
                "NIGHT_MODE"
            } else if (colorScheme == "light") {
                "DAY_MODE"
            } else {
                "DAY_MODE"
            }
        )
    }

    @ReactMethod
    override fun setIsTurnPageUsingVolumeKeysEnabled(enabled: Double, retainValue: Boolean) {
        // The stored flag comes from retainValue, while the enabled argument is not read.
        SettingsProvider.BooleanPrefs.SETTINGS_RN_READER_TURN_PAGE_VOLUME_KEY.put(retainValue)
    }

    /**
     * Sends "up" under the volume key event name; like every event here it is dropped when no JS
     * listener is registered.
     */
    fun dispatchVolumeUp() {
        sendEvent(KOBO_VOLUME_KEY_PRESSED_EVENT, UP_EVENT_PARAM)
    }

    fun dispatchVolumeDown() {
        sendEvent(KOBO_VOLUME_KEY_PRESSED_EVENT, DOWN_EVENT_PARAM)
    }

    /**
     * Single exit point for events from this module and from the helper; with a listener count of
     * zero or below, nothing is emitted.
     */
    override fun sendEvent(eventName: String, data: Any?) {
        if (listenerCount > 0) {
            RNEventEmitter.sendEvent(reactApplicationContext, eventName, data)
        }
    }

    override fun onHostResume() {
        // do nothing
    }

    override fun onHostPause() {
        // Passes the current activity through even when it is null, leaving that case to the
        // helper.
        koboReaderHelper.onHostPause(currentActivity)
    }

    override fun onHostDestroy() {
        // Cancels running jobs in both scopes while keeping the scopes themselves active.
        mainScope.coroutineContext.cancelChildren()
        searchScope.coroutineContext.cancelChildren()
    }

    private fun sendServerRestartedEvent(port: String, location: ReadableMap) {
        val data = Arguments.createMap()

        data.putString("contentUrl", "http://localhost:$port/")
        data.putMap("location", location)

        sendEvent("KoboReaderContentUrlChange", data)
    }

    companion object {
        const val NAME = "ReaderModule"
        private const val KOBO_VOLUME_KEY_PRESSED_EVENT = "KoboVolumeKeyPressed"
        private const val UP_EVENT_PARAM = "up"
        private const val DOWN_EVENT_PARAM = "down"
        /**
         * The log level constants are the strings compared against the level argument in log.
         */
        const val LOG_LEVEL_LOG = "LOG"
        const val LOG_LEVEL_ERROR = "ERROR"
        const val LOG_LEVEL_WARN = "WARN"
    }
}
