/*
 * Turns reader actions and page changes into tracking calls on two analytics sinks, the
 * `Analytics` tracker and `GA4Analytics`, and into start and stop calls on performance timers. One
 * instance holds session state shared across calls: the session start time, a page-turn count, the
 * time of the last turn and four progress-milestone flags. `sendContentOpenedEvents` resets the
 * count and start time, and `onProgressChanged` adds to them as pages change.
 * `sendLeaveContentEvents` then reports the session length and page count and clears the milestone
 * flags for the next session. `sendEvent` is stateless apart from the timers: it routes each
 * action string to the matching calls.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.helpers.PerformanceMetricsHelper
import com.mirivio.android.helpers.PerformanceMetricsType
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus
import com.mirivio.android.reading.epub3.transitions.PageTransitionType
import com.mirivio.android.util.DeviceUtil

import org.json.JSONException
import org.json.JSONObject

class ReaderAnalyticsHandler(
    private val analytics: Analytics,
    private val bigDataAnalyticsEventFactory: BigDataAnalyticsEventFactory,
    private val readingExperienceAnalyticsEventFactory: ReadingExperienceAnalyticsEventFactory,
    private val ga4Analytics: GA4Analytics,
    private val deviceUtil: DeviceUtil,
    private val performanceMetricsHelper: PerformanceMetricsHelper
) {
    /**
     * Log tag for the error and info messages written by this handler.
     */
    private val tag = ReaderAnalyticsHandler::class.java.simpleName

    /**
     * Wall-clock millis of the latest content open; stays 0 until `sendContentOpenedEvents` runs.
     */
    private var startTime: Long = 0L
    /**
     * Incremented once per successfully parsed page change. It is reset only on open, so it is not
     * cleared when a leave event is sent.
     */
    private var pagesTurned: Int = 0
    /**
     * Taken as the session end when computing duration. It is not reset on open, so if no page
     * turns after an open it still holds an earlier time than `startTime`.
     */
    private var lastPageTurnMillis: Long = 0L
    /**
     * The four flags below make each milestone fire at most once between leave events. Only
     * `sendLeaveContentEvents` sets them back to false.
     */
    private var hasSentProgress25: Boolean = false
    private var hasSentProgress50: Boolean = false
    private var hasSentProgress75: Boolean = false
    private var hasSentProgress90: Boolean = false

    fun sendContentOpenedEvents(libraryItem: LibraryItem?, isBookSample: Boolean) {

        // The counters are reset before the start event so that the session measured on leave
        // begins here.
        pagesTurned = 0
        startTime = System.currentTimeMillis()

        analytics.trackReadingSessionStart(
            readingExperienceAnalyticsEventFactory.createOpenContentEpub3Event(),
            libraryItem
        )

        ga4Analytics.trackOpenContentEvent(libraryItem, isBookSample)

        // A null item passes this check, because null differs from Reading, but the `let` then
        // skips it. The started-reading events go out only for a non-null item whose status is not
        // already Reading.
        if (libraryItem?.readingStatus != ReadingStatus.Reading) {
            libraryItem?.let {
                analytics.trackStartedReadingBook(it)
                ga4Analytics.trackStartedReadingBook(it)
            }
        }
    }

    fun sendLeaveContentEvents(
        libraryItem: LibraryItem?,
        isBookSample: Boolean,
        offlineMode: Boolean
    ) {

        // Returning early also leaves the milestone flags and counters untouched. Milestones
        // already sent stay suppressed until a later leave event succeeds.
        if (libraryItem == null) {
            Log.e(tag, "Library item null when attempting to send analytics event")
            return
        }

        // Integer division truncates to whole seconds: a start of 10,000 ms and a last turn at
        // 135,900 ms give 125.
        val durationSeconds = (lastPageTurnMillis - startTime) / 1000
        // A negative span arises when the last turn predates this open. Clamping reports it as 0
        // seconds instead.
        val duration = if (durationSeconds < 0) 0L else durationSeconds
        // Clearing the flags lets the next session send its 25/50/75/90 events again.
        hasSentProgress25 = false
        hasSentProgress50 = false
        hasSentProgress75 = false
        hasSentProgress90 = false
        analytics.trackReadingSessionStop(
            bigDataAnalyticsEventFactory.createLeaveContentEpub3Event(),
            duration,
            pagesTurned,
            libraryItem,
            offlineMode
        )

        ga4Analytics.trackLeaveContentEvent(
            libraryItem,
            pagesTurned,
            isBookSample
        )
    }

    /**
     * Routes on an exact, case-sensitive action string. Unrecognised actions do nothing.
     * `libraryItem` is read only by the orientation-lock and quote-share branches.
     */
    @Suppress("CyclomaticComplexMethod")
    fun sendEvent(libraryItem: LibraryItem?, action: String, label: String?, value: String?) {
        Log.i(tag, "sendEvent: contentId: ${libraryItem?.id}, action: $action, label: $label, value: $value")
        when (action) {
            "REMOVE_BOOKMARK" -> {
                analytics.trackEvent(readingExperienceAnalyticsEventFactory.createRemoveBookmarkEvent())
                ga4Analytics.trackReadingExperienceEvents(
                    readingExperienceAnalyticsEventFactory.createRemoveBookmarkEventGA4()
                )
            }
            "CREATE_BOOKMARK" -> {
                analytics.trackEvent(readingExperienceAnalyticsEventFactory.createCreateBookmarkEvent())
                ga4Analytics.trackReadingExperienceEvents(
                    readingExperienceAnalyticsEventFactory.createCreateBookmarkEventGA4()
                )
            }
            "FONT_SIZE_CHANGED" -> {
                analytics.trackFontSettingChangeWithValue(label, value?.toDouble()?.toInt() ?: 0)
                ga4Analytics.trackFontSizeChange(value?.toDouble()?.toInt() ?: 0, label)
            }
            "FONT_CHANGED" -> {
                analytics.trackFontChange(label)
                ga4Analytics.trackFontChange(label)
            }
            "LINE_SPACING_CHANGED" -> {
                ga4Analytics.trackLineSpacingChanged(label)
            }
            "MARGIN_CHANGED" -> {
                ga4Analytics.trackMarginChangedEvent(label)
            }
            "JUSTIFICATION_CHANGED" -> {
                ga4Analytics.trackJustificationChanged(label)
            }
            "CREATE_HIGHLIGHT" -> {
                analytics.trackCreateHighlightEvent(label, value)
                // GA4 receives the lowercased label while the other tracker receives it as given;
                // several branches below follow the same split.
                ga4Analytics.trackCreateHighlightEvent(label?.lowercase(), value)
            }
            "ORIENTATION_LOCK" -> {
                analytics.trackOrientationLock(label, value)
                // The GA4 event needs the EPUB type, so it is sent only when the content is a
                // `Volume`. The other tracker is called in every case.
                val content = libraryItem?.content
                if (content is Volume) {
                    ga4Analytics.trackOrientationLock(
                        deviceUtil.isLandscape(),
                        content.getEPubInfo().type.toString()
                    )
                }
            }
            "CREATE_NOTE" -> {
                analytics.trackCreateNoteEvent(label, value)
                ga4Analytics.trackCreateNoteEvent(label?.lowercase(), value)
            }
            "REMOVE_NOTE" -> {
                analytics.trackRemoveNoteEvent()
                ga4Analytics.trackRemoveNoteEvent()
            }
            "EDIT_NOTE" -> {
                analytics.trackEditNoteEvent()
                ga4Analytics.trackEditNoteEvent()
            }
            "REMOVE_HIGHLIGHT" -> {
                // This tracker takes non-null arguments, so it is skipped unless both are present.
                // The GA4 call below runs regardless.
                if (label != null && value != null) {
                    analytics.trackRemoveHighlightEvent(label, value)
                }
                ga4Analytics.trackRemoveHighlightEvent(label?.lowercase(), value)
            }
            "VOLUME_KEY_PAGING" -> {
                // A null label suppresses both calls.
                label?.let {
                    ga4Analytics.trackVolumeKeyPaging(it)
                    analytics.trackVolumeKeyPaging(it)
                }
            }
            "END_OF_PREVIEW_REACHED" -> {
                analytics.trackEndOfPreviewReached()
                ga4Analytics.trackEndOfPreviewReached()
            }
            "COPY_TEXT" -> {
                analytics.trackCopyText(label)
                ga4Analytics.trackCopyText(label?.lowercase())
            }
            "TEXT_QUOTE_SHARE" -> {
                // Both calls need the item, so a null item sends nothing for this action.
                if (libraryItem != null) {
                    analytics.trackTextQuoteShare(
                        libraryItem.content,
                        label?.lowercase()
                    )
                    ga4Analytics.trackTextQuoteShare(libraryItem.id)
                }
            }
            "BRIGHTNESS_CHANGE" -> {
                analytics.trackBrightnessChange(label, value)
                ga4Analytics.trackBrightnessChange()
            }
            "MULTI_COLUMN_VIEW" -> {
                analytics.trackMultiColumnView(label)
                ga4Analytics.trackMultiColumnView(label)
            }
            "READING_THEME_CHANGED" -> {
                analytics.trackReadingThemeChanged(label?.lowercase())
                ga4Analytics.trackReadingThemeChanged(label?.lowercase())
            }
            "OPEN_READING_SETTINGS_MENU" -> {
                analytics.trackOpenReadingSettingsMenuScrubber(label, value)
                ga4Analytics.trackOpenReadingSettingsMenuScrubber(label?.lowercase())
            }
            "READING_SCRUBBER_USED" -> {
                analytics.trackOpenReadingSettingsMenuScrubberUsed()
                ga4Analytics.trackOpenReadingSettingsMenuScrubberUsed()
            }
            "READING_SCRUBBER_BREADCRUMBS" -> {
                analytics.trackOpenReadingSettingsMenuScrubberBreadcrumbs()
                ga4Analytics.trackOpenReadingSettingsMenuScrubberBreadcrumbs()
            }
            "READING_SCRUBBER_ARROWS" -> {
                // Besides tracking the arrow use, this starts the chapter-turn timer. This class
                // never calls `endTimer` for that type.
                performanceMetricsHelper.startTimer(PerformanceMetricsType.TURN_CHAPTER)
                analytics.trackOpenReadingSettingsMenuScrubberArrows()
                ga4Analytics.trackOpenReadingSettingsMenuScrubberArrows(label)
            }
            "DICTIONARY_DOWNLOAD" -> {
                analytics.trackDictionaryDownloadEvent(label)
                ga4Analytics.trackDictionaryDownloadEvent(label, value)
            }
            "DICTIONARY_LOOKUP" -> {
                analytics.trackDictionaryLookupEvent(label)
                ga4Analytics.trackDictionaryLookupEvent(label, value)
            }
            "ANNOTATIONS_LIST_TAPPED" -> {
                analytics.trackAnnotationsListTapped(label)
                ga4Analytics.trackAnnotationsListTapped(label)
            }
            "ANNOTATIONS_APPLY_FILTERS" -> {
                ga4Analytics.trackAnnotationShowResult(label)
                analytics.trackAnnotationShownBDEvent(label)
            }
            "ANNOTATIONS_TYPE_FILTER" -> {
                ga4Analytics.trackAnnotationTypeFilter(label)
                analytics.trackAnnotationTypeBDEvent(label)
            }
            "ANNOTATIONS_COLOUR_FILTER" -> {
                ga4Analytics.trackAnnotationColorFilter(label)
                analytics.trackAnnotationColorBDEvent(label)
            }
            "ANNOTATIONS_SORT_BY" -> {
                ga4Analytics.trackAnnotationSortBy(label)
                analytics.trackAnnotationSortByBDEvent(label)
            }
            "ANNOTATIONS_CLEAR_FILTERS" -> {
                ga4Analytics.trackAnnotationClearFilters(label)
                analytics.trackAnnotationClearAllBDEvent()
            }
            "REPORT_A_PROBLEM" -> {
                ga4Analytics.trackReportAProblem()
            }
            "PAGE_TRANSITION_CHANGE" -> {
                // Any label outside the four listed, null included, maps to NONE. Note that
                // "swipe" maps to SLIDE here, whereas the page-turn branch below matches "slide".
                val pageTransitionType = when (label) {
                    "swipe" -> PageTransitionType.SLIDE
                    "fade" -> PageTransitionType.FADE
                    "curl" -> PageTransitionType.CURL
                    "none" -> PageTransitionType.NONE
                    else -> PageTransitionType.NONE
                }
                analytics.trackPageTransitionChanged(pageTransitionType)
                ga4Analytics.trackPageTransitionChanged(pageTransitionType)
            }
            "CONTENT_READY" -> {
                // Ends the book-load timer. No branch in this class starts it.
                performanceMetricsHelper.endTimer(PerformanceMetricsType.BOOK_LOAD)
            }
            "LOAD_CONTEXTUAL_MENU" -> {
                // This branch and the next bracket the context-menu load time as a start/end pair.
                performanceMetricsHelper.startTimer(PerformanceMetricsType.LOAD_CONTEXT_MENU)
            }
            "STOP_CONTEXTUAL_MENU" -> {
                performanceMetricsHelper.endTimer(PerformanceMetricsType.LOAD_CONTEXT_MENU)
            }
            "PAGE_TURN_REQUESTED" -> {
                // Unrecognised or null labels fall back to the generic TURN_PAGE metric.
                val turnPageMetricType = when (label) {
                    "curl" -> PerformanceMetricsType.TURN_PAGE_CURL
                    "slide" -> PerformanceMetricsType.TURN_PAGE_SLIDE
                    "none" -> PerformanceMetricsType.TURN_PAGE_NONE
                    "fade" -> PerformanceMetricsType.TURN_PAGE_FADE
                    else -> PerformanceMetricsType.TURN_PAGE
                }
                performanceMetricsHelper.startTimer(turnPageMetricType)
            }
            "BOOK_REOPEN" -> {
                // Paired with STOP_BOOK_REOPEN below to time a reload.
                performanceMetricsHelper.startTimer(PerformanceMetricsType.BOOK_RELOAD)
            }
            "STOP_BOOK_REOPEN" -> {
                performanceMetricsHelper.endTimer(PerformanceMetricsType.BOOK_RELOAD)
            }
            else -> {
                // Nothing
            }
        }
    }

    /**
     * Handles a page change: sends reading progress events, counts the turned page
     * and remembers when it was turned.
     */
    fun onProgressChanged(libraryItem: LibraryItem?, pageChangedDataJson: JSONObject) {
        // Any `JSONException` in this block skips the progress event, the count and the timestamp
        // together.
        try {
            // The result is discarded. The call only requires that "pageIndex" exists and converts
            // to an int; if not, it throws before anything is counted.
            pageChangedDataJson.getInt("pageIndex")
            // `sendProgressEvent` catches its own `JSONException`, so a missing "percentageOfBook"
            // still lets the page be counted below.
            sendProgressEvent(libraryItem, pageChangedDataJson)
            // Only reached when "pageIndex" parsed. The increment and the time update always
            // happen together.
            pagesTurned++
            lastPageTurnMillis = System.currentTimeMillis()
        } catch (ex: JSONException) {
            Log.e(tag, "Error parsing pageChangedDataJson: $pageChangedDataJson")
        }
    }

    private fun sendProgressEvent(libraryItem: LibraryItem?, pageChangedDataJson: JSONObject) {
        try {
            // The field is a fraction of the book, so 0.62 becomes 62.0.
            val percentComplete = pageChangedDataJson.getDouble("percentageOfBook") * 100

            // Checks the highest unsent milestone first and sends at most one event per call. A
            // jump from 10% to 80% sends only 75 and marks 25 and 50 as sent, so those two are
            // never reported for that session.
            when {
                // Reaching 90 marks every lower milestone as sent too. Afterwards, every later
                // call in the session falls through to the empty branch.
                percentComplete >= 90 && !hasSentProgress90 -> {
                    hasSentProgress25 = true
                    hasSentProgress50 = true
                    hasSentProgress75 = true
                    hasSentProgress90 = true
                    analytics.trackReadingProgress(libraryItem, 90)
                    ga4Analytics.trackReadingProgressEvent(libraryItem, 90)
                }
                // Cases are tried in order, so with 75 already sent a reading of 80 skips to the
                // lower checks. Those lower flags are already set, so nothing is sent.
                percentComplete >= 75 && !hasSentProgress75 -> {
                    hasSentProgress25 = true
                    hasSentProgress50 = true
                    hasSentProgress75 = true
                    analytics.trackReadingProgress(libraryItem, 75)
                    ga4Analytics.trackReadingProgressEvent(libraryItem, 75)
                }
                // Sets both the 25 and 50 flags so that a later 30% reading cannot send 25 after
                // 50.
                percentComplete >= 50 && !hasSentProgress50 -> {
                    hasSentProgress25 = true
                    hasSentProgress50 = true
                    analytics.trackReadingProgress(libraryItem, 50)
                    ga4Analytics.trackReadingProgressEvent(libraryItem, 50)
                }
                // The lowest milestone. Below 25%, no case matches and nothing is sent.
                percentComplete >= 25 && !hasSentProgress25 -> {
                    hasSentProgress25 = true
                    analytics.trackReadingProgress(libraryItem, 25)
                    ga4Analytics.trackReadingProgressEvent(libraryItem, 25)
                }
                else -> {
                    // Don't send event
                }
            }
        } catch (ex: JSONException) {
            // Only the progress event is lost here; the caller still counts the page.
            Log.e(tag, "Error parsing pageChangedDataJson: $pageChangedDataJson")
        }
    }
}
