/*
 * Handles reader actions for one library item: marking it finished or unread, saving the reading
 * position the reader reports, and closing the reader. The finish and unread paths subscribe to
 * the book helper's Rx results. On success they log the same event to both analytics trackers and
 * then navigate. Page-change JSON is resolved to chapter paths through the item's Volume and saved
 * as a local bookmark unless that chapter is locked. Dismissal runs highlight cleanup, annotation
 * upload and the optional reading-session report on the IO dispatcher, then stops the content
 * server on the main dispatcher.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import android.app.Activity

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView
import com.mirivio.android.analytics.constants.enums.Origin
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.content.Volume
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.helpers.BookmarkHelper
import com.mirivio.android.helpers.books.BookHelper
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap
import com.mirivio.android.util.EPubUtil
import com.mirivio.android.util.rx.RxHelper

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.util.UUID

class ReaderHelper(
    private val bookHelper: BookHelper,
    private val bookmarkHelper: BookmarkHelper,
    private val annotationsManager: AnnotationsManager,
    private val analytics: Analytics,
    private val navigation: Navigation,
    private val gA4Analytics: GA4Analytics,
    private val contentServerBootstrap: ContentServerBootstrap,
    private val contentProvider: SaxLiveContentProvider,
    private val ioDispatcher: CoroutineContext,
    private val mainDispatcher: CoroutineContext,
    private val readingSessionDataSender: ReadingSessionDataSender,
    private val ePubUtil: EPubUtil,
) {
    /**
     * Created once per helper and shared by every dismissReader call; its jobs start on the main
     * dispatcher and switch to IO only inside withContext.
     */
    private val mainScope: CoroutineScope = CoroutineScope(mainDispatcher)

    /**
     * A null item does nothing and shows no dialog; the finish request runs only when the dialog
     * invokes its callback.
     */
    fun markAsDone(activity: Activity, item: LibraryItem?) {
        item?.let {
            DialogFactory.getMarkAsClosedDialog(activity) {
                val single = bookHelper.markAsFinished(activity, item, false)
                // The filter passes only a true result, so a false result completes without
                // analytics or navigation.
                single
                    .filter { finished: Boolean -> finished }
                    .subscribe(
                        {
                            // Analytics are logged first, then the review prompt is tried for the
                            // item's content.
                            analyticsEvents(item, "MARKASDONE")
                            navigation.tryWriteReviewAfterBookClosed(
                                activity, item.content
                            )
                        },
                        RxHelper.errorAction(
                            ReaderHelper::class.java.simpleName,
                            "Error while marking content as finished"
                        )
                    )

            }.show(activity)
        }
    }


    /**
     * Delegates to the private markAsUnread; unlike markAsDone the item is non-null and no dialog
     * is shown.
     */
    fun markAsUnRead(activity: Activity, libraryItem: LibraryItem) {
        markAsUnread(activity, libraryItem)
    }

    /**
     * All four keys are required: a missing or mistyped key throws JSONException, which is caught
     * and the update is dropped without a bookmark write.
     */
    fun progressChanged(jsonPageChangedData: JSONObject, item: LibraryItem?) {
        val percentageOfBook: Double
        val pagePercentageInChapter: Double
        val chapterIndex: Int
        val koboSpan: String

        try {
            percentageOfBook = jsonPageChangedData.getDouble("percentageOfBook")
            pagePercentageInChapter = jsonPageChangedData.getDouble("pagePercentageInChapter")
            chapterIndex = jsonPageChangedData.getInt("chapterIndex")
            koboSpan = jsonPageChangedData.getString("koboSpan")

            val fullPath: String
            val chapterRelativePath: String
            // When the item is null or its content is not a Volume, both paths become empty
            // strings, so the lock check receives an empty path.
            val content = item?.content;
            if (content is Volume) {
                chapterRelativePath = content.getChapterRelativePath(chapterIndex)
                // The nested apply blocks only scope the lookup; fullPath comes from the chapter
                // at chapterIndex in reading order, the same index used for the relative path.
                content.ePubInfo.ePubItems.apply {
                    chaptersInReadingOrder.apply {
                        val ePubItem = getEPubItem(chapterIndex)
                        fullPath = ePubItem.fullPath
                    }
                }
            } else {
                fullPath = ""
                chapterRelativePath = ""
            }

            // The position is saved only when the chapter is not locked; otherwise the page change
            // is ignored.
            if (!ePubUtil.isChapterLocked(fullPath)) {
                bookmarkHelper.updateLocalBookmark(
                    item, chapterRelativePath, koboSpan, percentageOfBook,
                    pagePercentageInChapter, chapterIndex, null
                )

            }
        } catch (e: JSONException) {
            return
        }
    }


    fun dismissReader(
        libraryItem: LibraryItem,
        startedUtc: String?,
        startPercentage: Double?
    ) {

        // The coroutine is not awaited, so dismissReader returns at once.
        mainScope.launch {
            // The IO steps run in sequence: clean local highlights, post this item's annotations,
            // then send the reading session.
            withContext(ioDispatcher) {
                contentProvider.cleanupLocalHighlights()
                annotationsManager.postAnnotations(libraryItem.id, true)
                // A session is reported only for subscription items that have both a start time
                // and a start percentage; otherwise this step is skipped.
                if (libraryItem.isSubscriptionItem && startedUtc != null && startPercentage != null) {
                    sendReadingSession(
                        item = libraryItem,
                        startedUtc = startedUtc,
                        startPercentage = startPercentage
                    )
                }
            }
            // This runs back on the main dispatcher and only after the IO block returns; if an IO
            // step throws, this line is not reached.
            contentServerBootstrap.stop()
        }
    }

    private fun sendReadingSession(
        item: LibraryItem,
        startedUtc: String,
        startPercentage: Double
    ) {
        // The end percentage is the item's progress at dismissal time. Each call uses a new random
        // UUID, so repeated dismissals send separate sessions.
        val progressPercentage = item.progress.toDouble()
        readingSessionDataSender
            .sessionEnded(
                UUID.randomUUID().toString(),
                startPercentage.toFloat(),
                progressPercentage.toFloat(),
                startedUtc,
                DateUtil.getCurrentDateTimeFormat(),
                item.id
            )
    }


    /**
     * ignoreElement discards the emitted value, so success means completion; analytics are logged,
     * then the user returns to the reading list.
     */
    private fun markAsUnread(activity: Activity, item: LibraryItem) {
        bookHelper.markAsUnread(activity, item)
            .ignoreElement()
            .subscribe(
                {
                    analyticsEvents(item, "MARKASUNREAD")
                    navigation.goBackToReadingList(activity)
                },
                RxHelper.errorAction(
                    ReaderHelper::class.java.simpleName,
                    "Error while marking content as unread"
                )
            )
    }


    /**
    Logs analytic event
     */

    private fun analyticsEvents(item: LibraryItem, event: String) {
        // Events are matched by exact string, and any other value logs nothing. The unread calls
        // pass item.content.id and raw progress.
        if (event == "MARKASUNREAD") {
            analytics.trackMarkAsUnread(
                item.content.id, item.progress, Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.url, item.content.type
            )
            gA4Analytics.trackMarkAsUnread(
                item.content.id, item.progress, Origin.MENU, AnalyticsPageView.READING_EXPERIENCE.url, item.content.type
            )
        } else if (event == "MARKASDONE") {
            // The finished calls pass item.id and scale progress by 100 with rounding, so 0.456
            // becomes 46; the GA4 call omits the page URL.
            analytics.trackMarkAsFinished(
                Origin.END_OF_BOOK_BUTTON,
                AnalyticsPageView.READING_EXPERIENCE.url,
                item.id,
                Math.round(item.progress * 100),
                item.content.type
            )
            gA4Analytics.trackMarkAsFinished(
                Origin.END_OF_BOOK_BUTTON,
                item.id,
                Math.round(item.progress * 100),
                item.content.type
            )
        }
    }

    companion object
}
