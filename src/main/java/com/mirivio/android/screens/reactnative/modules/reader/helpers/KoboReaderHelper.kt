/*
 * Runs one reader session for the React Native screen by holding its ReaderState and passing calls
 * to orientation, annotation, search, dictionary, reporting and analytics helpers.
 * initialiseReader has to run first: it stores the state, records the start time and progress,
 * clears the explicit-stop flag, then updates the reading status, syncs bookmarks and updates the
 * current read. Until then, most session methods do nothing or return empty results, because they
 * check readerState for null. At the end, cleanupReader sends leave-content analytics with the
 * flag that dismissReader sets, then passes the saved start time and percentage to readerHelper.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import android.app.Activity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.helpers.CurrentReadHelper
import com.mirivio.android.helpers.PerformanceMetricsHelper
import com.mirivio.android.helpers.PerformanceMetricsType
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider
import com.mirivio.android.screens.reactnative.RNEventHandler
import com.mirivio.android.screens.reactnative.modules.reader.KoboReaderPropsFactory
import com.mirivio.android.screens.reactnative.modules.reader.ReaderState
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.AnnotationHelper
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.DictionaryDownloader
import com.mirivio.android.screens.reactnative.modules.reader.helpers.dictionary.ReaderDictionary
import com.mirivio.android.util.DeviceUtil
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import org.json.JSONObject

class KoboReaderHelper(
    private val propsFactory: KoboReaderPropsFactory,
    private val orientationHelper: OrientationHelper,
    private val reportingHelper: ReportingHelper,
    private val readerHelper: ReaderHelper,
    private val readerStylingHelper: ReaderStylingHelper,
    private val contentProvider: SaxLiveContentProvider,
    private val ioDispatcher: CoroutineContext,
    private val annotationHelper: AnnotationHelper,
    private val readingStateDbProvider: ReadingStateDbProvider,
    private val bookSearchHelper: BookSearchHelper,
    private val readerDictionary: ReaderDictionary,
    private val dictionaryDownloader: DictionaryDownloader,
    private val bookmarkSyncer: RNReaderBookmarkSyncer,
    private val currentReadHelper: CurrentReadHelper,
    private val readerAnalyticsHandler: ReaderAnalyticsHandler,
    private val deviceUtil: DeviceUtil,
    private val performanceMetricsHelper: PerformanceMetricsHelper,
) {
    /**
     * Only initialiseReader sets this, so it stays null before the first session.
     */
    var readerState: ReaderState? = null
        private set
    /**
     * True only after dismissReader. cleanupReader passes it to the leave-content analytics as the
     * explicit flag, and initialiseReader resets it.
     */
    private var isSessionStopExplicit = false
    /**
     * Both values are captured in initialiseReader and handed to readerHelper.dismissReader in
     * cleanupReader.
     */
    private var startPercentage: Double? = null
    private var startedUtc: String? = null

    suspend fun initialiseReader(readerState: ReaderState) {
        this.readerState = readerState
        this.isSessionStopExplicit = false
        this.startedUtc = DateUtil.getCurrentDateTimeFormat()
        // The `!!` throws if the state has no library item; by then readerState has already been
        // replaced and the three steps below do not run.
        this.startPercentage = readerState.libraryItem!!.progress

        // The status update suspends on ioDispatcher and finishes before the bookmark sync and
        // current-read update begin.
        setReadingStatusAsReading(readerState.libraryItem)
        syncBookmark(readerState.libraryItem)
        updateCurrentRead(readerState.libraryItem)
    }

    /**
     * The lookup runs on ioDispatcher, whereas onSessionStart makes the same call on the caller's
     * thread.
     */
    suspend fun getLibraryItem(contentId: String?): LibraryItem? = withContext(ioDispatcher) {
        contentProvider.getLibraryItem(contentId, true)
    }

    private suspend fun setReadingStatusAsReading(item: LibraryItem) {
        item.run {
            withContext(ioDispatcher) {
                // Passes the new Reading status along with the item's current readingStatus.
                readingStateDbProvider.updateReadingStatus(entitlementId, ReadingStatus.Reading, readingStatus)
            }
        }
    }

    suspend fun readerScreenProps(
        contentId: String?,
        pageIndex: Int,
        progress: Double,
        chapterId: String?,
        location: String?,
    ) = propsFactory.assembleProps(
        contentId,
        pageIndex,
        progress,
        chapterId,
        location,
    )

    fun lockToPortrait(activity: Activity) = orientationHelper.lockToPortrait(activity)

    fun lockToLandscape(activity: Activity) = orientationHelper.lockToLandscape(activity)

    fun toggleOrientation(activity: Activity) = orientationHelper.toggleOrientation(activity)

    fun autoRotate(activity: Activity) = orientationHelper.autoRotate(activity)

    /**
     * The flag is set before finish so that a later cleanupReader reports the stop as explicit.
     */
    fun dismissReader(activity: Activity) {
        isSessionStopExplicit = true
        activity.finish()
    }

    /**
     * Leave-content analytics are sent even without a session, with a null item. readerHelper is
     * called only when an item exists, and the timers are always cleared.
     */
    fun cleanupReader() {
        onSessionEnd(isSessionStopExplicit)
        readerState?.libraryItem?.run {
            readerHelper.dismissReader(this, startedUtc, startPercentage)
        }
        performanceMetricsHelper.clearTimers()
    }

    fun markAsDone(activity: Activity) {
        readerState?.run {
            // Unlike markAsUnRead, this passes libraryItem even when it is null.
            readerHelper.markAsDone(activity, libraryItem)
        }
    }

    fun markAsUnRead(activity: Activity) {
        readerState?.run {
            libraryItem?.run {
                readerHelper.markAsUnRead(activity, this)
            }
        }
    }

    fun progressChanged(pageChangedData: String) {
        // A malformed string throws JSONException here, before any state is touched, and parsing
        // happens even with no session.
        val data = JSONObject(pageChangedData)
        readerState?.run {
            readerHelper.progressChanged(data, libraryItem)
            readerAnalyticsHandler.onProgressChanged(libraryItem, data)
        }
        // Runs even when no session exists.
        tryEndingPerformanceTrackerTimer()
    }

    /**
     * Ends all six page and chapter turn timers on every progress change, without checking which
     * of them was started.
     */
    private fun tryEndingPerformanceTrackerTimer() {
        listOf(
            PerformanceMetricsType.TURN_PAGE,
            PerformanceMetricsType.TURN_PAGE_FADE,
            PerformanceMetricsType.TURN_PAGE_NONE,
            PerformanceMetricsType.TURN_PAGE_SLIDE,
            PerformanceMetricsType.TURN_PAGE_CURL,
            PerformanceMetricsType.TURN_CHAPTER,
        ).forEach { performanceMetricsHelper.endTimer(it) }
    }

    /**
     * Returns an empty array when there is no session.
     */
    suspend fun getAnnotations(): WritableArray =
        readerState?.run { annotationHelper.getAnnotations(contentId) } ?: Arguments.createArray()

    fun deleteAnnotation(annotation: ReadableMap) {
        readerState?.run {
            annotationHelper.deleteAnnotation(contentId, annotation)
        }
    }

    fun updateAnnotation(annotation: ReadableMap) {
        readerState?.run {
            annotationHelper.updateAnnotation(contentId, annotation)
        }
    }

    fun saveAnnotation(annotation: ReadableMap) {
        readerState?.run {
            annotationHelper.saveAnnotation(contentId, annotation)
        }
    }

    fun reportProblem(activity: Activity, read: ReadableMap) {
        readerState?.run {
            libraryItem?.run {
                reportingHelper.reportProblem(activity, this, read)
            }
        }
    }

    fun logMessage(message: String?) = reportingHelper.logMessage(message)

    fun setIndicatorVisibility(activity: Activity, visible: Boolean) =
        readerStylingHelper.setIndicatorVisibility(activity, visible)

    fun setStatusBarContentColor(activity: Activity, isDark: Boolean) =
        readerStylingHelper.setStatusBarContentColor(activity, isDark)

    suspend fun searchBook(query: String?) {
        (readerState?.libraryItem)?.takeIf { it.content?.isVolume == true }?.let {
            val volume = it.content as Volume
            // The `!!` throws for a null query, but only once a volume has been found.
            bookSearchHelper.searchBook(query!!, volume)
        }
    }

    fun cancelSearch() = bookSearchHelper.cancelSearch()

    /**
     * The same handler goes to search, dictionary download and bookmark sync, so later calls
     * replace the handler for all three.
     */
    fun setRNEventHandler(rnEventHandler: RNEventHandler) {
        bookSearchHelper.setRNEventHandler(rnEventHandler)
        dictionaryDownloader.setRNEventHandler(rnEventHandler)
        bookmarkSyncer.setRNEventHandler(rnEventHandler)
    }

    suspend fun getDictionaries() = readerDictionary.getDictionaries()

    fun downloadDictionary(dictionaryId: String) = dictionaryDownloader.download(dictionaryId)

    suspend fun deleteDictionary(dictionaryId: String?) =
        dictionaryDownloader.deleteDownload(dictionaryId!!)

    suspend fun getDictionariesDefinitions(word: String?) =
        readerDictionary.getDictionariesDefinitions(word!!)

    /**
     * Returns null without syncing when there is no item.
     */
    private fun syncBookmark(item: LibraryItem?) = item?.let { bookmarkSyncer.sync(it) }

    /**
     * Does nothing without a session item or when activity is null. The bookmark is sent only for
     * in-library items whose content supports cloud bookmarking.
     */
    fun onHostPause(activity: Activity?) {
        readerState?.libraryItem?.run {
            if (activity != null) {
                updateCurrentRead(this)
                if (isInLibrary && content.supportsCloudBookmarking()) {
                    sendBookmark(this)
                }
            }
        }
    }

    private fun updateCurrentRead(item: LibraryItem) {
        // Without subscribeOn, the action runs on the calling thread during subscribe, and errors
        // go to the logging action instead of being thrown.
        Completable
            .fromAction {
                currentReadHelper.updateCurrentRead(item)
            }
            .subscribe(
                Functions.EMPTY_ACTION,
                RxHelper.errorAction(
                    KoboReaderHelper::class.java.simpleName,
                    "Error updating current read",
                ),
            )
    }

    private fun sendBookmark(item: LibraryItem) = contentProvider.sendBookmark(
        item.getBookmark(),
    )

    fun onSessionStart(contentId: String?) {
        // This lookup runs synchronously on the caller's thread; if no item is found, no opened
        // events are sent.
        val libraryItem = contentProvider.getLibraryItem(contentId, true) ?: return
        readerAnalyticsHandler.sendContentOpenedEvents(libraryItem, deviceUtil.isLandscape)
    }

    private fun onSessionEnd(explicit: Boolean) {
        // The item is null when no session was initialised.
        readerAnalyticsHandler.sendLeaveContentEvents(readerState?.libraryItem, deviceUtil.isLandscape, explicit)
    }

    fun sendAnalyticsEvent(action: String, category: String?, label: String?) {
        readerAnalyticsHandler.sendEvent(readerState?.libraryItem, action, category, label)
    }
}
