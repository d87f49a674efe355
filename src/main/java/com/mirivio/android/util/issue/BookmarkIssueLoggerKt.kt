/*
 * Top-level helpers that send bookmark and page-loading oddities to Crashlytics. Most of them
 * write a title line through logTitleMessage, then detail lines, then record an empty exception so
 * that a non-fatal report carries those logs. logLoadingBookmarkPageIfDifferent and
 * logPagesCountAndCurrentPageNumber put their text in the exception message instead.
 * logLoadingBookmarkPageIfDifferent and logChapterProgressIfNan record only when their condition
 * holds. Each call fetches the Crashlytics instance itself, so no state is shared between calls.
 */
@file:JvmName("BookmarkIssueLoggerKt")

package com.mirivio.android.util.issue

import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mirivio.android.content.Volume
import com.mirivio.android.content.bookmark.Bookmark
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState
import kotlin.math.abs

private const val TAG = "Bookmark Issue:"

/**
 * Only writes a log line and records no exception, so the line shows up only in a later report.
 */
internal fun logTitleMessage(className: String, message: String) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.log("$TAG $className $message")
}

internal fun logWhileBuildingBookmark(className: String, readingState: ReadingState) {

    logTitleMessage(className, "cannot build bookmark")

    val crashlytics = FirebaseCrashlytics.getInstance()
    val currentBookmarkIsNull = readingState.mCurrentBookmark == null
    // If there is no last-modified date, the text "null" is used. If there is one but the current
    // bookmark is null, the safe call also gives null.
    val currentLastModifiedData: Any? = if (readingState.hasDateLastModified()) readingState.mCurrentBookmark?.mDateLastModified else "null"
    // This keeps the text "null" unless the reading state says the bookmark has a location.
    var currentBookmarkStatus = "null"

    var bookmarkLocationValue = ""
    val bookmarkHasLocation = readingState.bookmarkHasLocation()
    if(bookmarkHasLocation) {
        bookmarkLocationValue = readingState.mCurrentBookmark?.mLocation?.mValue.toString()
        // readingStatus is null, and prints as "null", when the status info or its reading status
        // is missing.
        val readingStatus = readingState.mStatusInfo?.mReadingStatus?.let {
            val statusInfoIsNull = readingState.mStatusInfo == null
            val isFinished = readingState.isReadingStatusFinished
            readingState.mContentId.let { contentId ->
                "$it current bookmark status info is null: $statusInfoIsNull current bookmark reading status is finished: $isFinished bookmark belongs to book with content id: $contentId"
            }
        }
        // The location value comes first, followed by the reading status details.
        currentBookmarkStatus = "$bookmarkLocationValue current bookmark reading status is: $readingStatus"
    }

    crashlytics.log(
        "$TAG current bookmark is null: $currentBookmarkIsNull current bookmark last date modified is: $currentLastModifiedData current bookmark location is: $currentBookmarkStatus"
    )
    crashlytics.recordException(Exception())
}

/**
 * Logs the chapter path, the chapter number and, when a tag id is present, the chapter progress,
 * so the report shows why the bookmark was not at the start.
 */
internal fun logBookmarkNotAtStart(className: String, bookmark: Bookmark) {

    logTitleMessage(className, "not saving bookmark, bookmark not at start")

    val crashlytics = FirebaseCrashlytics.getInstance()


    // An empty or null chapterPath reduces all the details to "empty". The chapter number and tag
    // fields are then not logged at all.
    val bookmarkDetails: String =
        if (TextUtils.isEmpty(bookmark.chapterPath))
            "empty"
        else {

            val chapterPath = bookmark.chapterPath
            val chapterNumberIsNull = bookmark.chapterNumber == null
            val chapterNumber = bookmark.chapterNumber
            // This stays "empty" when the bookmark has no tag id, and the chapter progress is then
            // left out.
            var tagIdInfo  = "empty"
            if(!TextUtils.isEmpty(bookmark.tagId)){
                val chapterProgressIsNull = bookmark.chapterProgress == null
                tagIdInfo = "${bookmark.tagId} chapterProgress is null: $chapterProgressIsNull or chapter progress is less than equal to 0: ${bookmark.chapterProgress}"
            }
            "$chapterPath chapterNumber is null: $chapterNumberIsNull chapterNumber is less than or equal to 0: $chapterNumber tagId is: $tagIdInfo"
        }

    crashlytics.log(
        "$TAG chapterPath is: $bookmarkDetails"
    )
    crashlytics.recordException(Exception())
}

internal fun logWhenHidingOverlay(className: String, overlayActive: Boolean, chapterLocked: Boolean) {
    logTitleMessage(className, " can't update bookmark after hiding overlay")

    val crashlytics = FirebaseCrashlytics.getInstance()

    crashlytics.log(
        "${TAG}Overlay is Active: $overlayActive IsChapterLocked: $chapterLocked"
    )
    crashlytics.recordException(Exception())
}


/**
 * Records an issue when the page loaded through the anchor and the page loaded through the page number
 * differ by more than one page.
 * It will log:
 *  1- Book title
 *  2- Book Id
 *  3- is vertical
 *  4- the anchor page number
 *  5- the pageNumber page number
 */
internal fun logLoadingBookmarkPageIfDifferent(
    content: Volume,
    isVertical: Boolean,
    anchorPage: Int,
    pageNumberPage: Int
) =
    if (abs(anchorPage - pageNumberPage) > 1) {
        // Example: anchorPage 10 and pageNumberPage 12 differ by 2 and are reported. Pages 10 and
        // 11 differ by 1 and are not.
        val crashlytics = FirebaseCrashlytics.getInstance()
        StringBuilder()
            .apply {
                append("Loading bookmark for Content ${content.title}, and the id: ${content.id}")
                append("Loaded pages is different between using Anchor and PageNumber")
                append('\n')
                append("book isVertical: $isVertical")
                append('\n')
                append(", anchor page: $anchorPage")
                append("loaded page from PageNumber object: $pageNumberPage")
                append('\n')
            }
            .run {
                // The built text becomes the exception message, so it appears in the report
                // without any separate log call.
                crashlytics.recordException(Exception(this.toString()))
            }
    } else { /** no action needed */
    }


internal fun logChapterProgressIfNan(chapterProgress: Double?) {
    // A null progress is skipped. Only a NaN value is reported.
    chapterProgress?.let {
        if (it.isNaN()) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(Exception("Bookmark chapter progress is Nan"))
        }
    }
}

/**
 * Records every time it is called, with no condition, so callers must decide when the page count
 * and page number are worth reporting.
 */
internal fun logPagesCountAndCurrentPageNumber(
    content: Volume,
    pageCount: Int,
    currentPageNumber: Int,
    contentViewClass: String
) =
    StringBuilder()
        .apply {
            append("Loading bookmark for Content ${content.title}, and the id: ${content.id}")
            append("contentViewClass: $contentViewClass")
            append('\n')
            append(
                "pageCount: $pageCount, " +
                    "currentPageNumber: $currentPageNumber. " +
                    "This can lead the WebViewController>getCurrentProgress to read chapter progress " +
                    "Nan" +
                    "which will lead to creating bookmark with ChapterProgress = Nan"
            )
            append('\n')
        }
        .run {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.recordException(Exception(this.toString()))
        }
