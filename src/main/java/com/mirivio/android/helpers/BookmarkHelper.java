/*
 * Records a reader's current position as a bookmark on a library item and saves it.
 * updateLocalBookmark builds the bookmark and applies it to the in-memory item right away. It then
 * writes the priority timestamp and the bookmark on an I/O thread, and notifies listeners when
 * book progress has moved. A bookmark at the start is passed to the logger instead of being
 * stored. isFirstTag is a standalone check of whether a chapter tag is the first one for a content
 * type.
 */
package com.mirivio.android.helpers;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.db.BookmarkHelperLogger;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Completable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

public final class BookmarkHelper {
    private static final String TAG = BookmarkHelper.class.getSimpleName();

    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateDbProvider;
    private final BookDataContentChangedNotifier mContentChangedNotifier;
    private final BookmarkHelperLogger mBookmarkHelperLogger;

    /**
     * If first chapter for this type Of ContentType
     */
    public static boolean isFirstTag(final ContentType type, final String chapterTag) {
        final String firstTag;
        if (type == ContentType.Magazine) {
            firstTag = "-1,";
        } else {
            firstTag = "kobo.1.1";
        }
        return firstTag.equals(chapterTag);
    }

    BookmarkHelper(
            final BookmarkProvider bookmarkProvider,
            final ReadingStateDbProvider readingStateDbProvider,
            final BookDataContentChangedNotifier contentChangedNotifier,
            final BookmarkHelperLogger bookmarkHelperLogger) {
        mContentChangedNotifier = contentChangedNotifier;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateDbProvider = readingStateDbProvider;
        mBookmarkHelperLogger = bookmarkHelperLogger;
    }

    public void updateLocalBookmark(final LibraryItem currentBook, final String chapterPath,
            final String chapterTag, final double bookProgress, final double chapterProgress,
            final int chapterNumber, final String chapterAnchor) {

        // One timestamp serves as both the bookmark date and the priority timestamp, so the two
        // always match.
        final long date = DateUtil.getStandardDate();
        // Read before the item is modified, so the later progress comparison uses the value from
        // before this update.
        final double oldBookProgress = currentBook.getProgress();

        final Bookmark bookmark = new BookmarkBuilder(
                currentBook.getEntitlementId(),
                BookmarkType.fromContentType(currentBook.getContent().getType()))
                .chapterPath(chapterPath)
                .tagId(chapterTag)
                .bookProgress(bookProgress)
                .chapterProgress(chapterProgress)
                .chapterNumber(chapterNumber)
                .date(date)
                .chapterAnchor(chapterAnchor)
                .build();

        // Only a bookmark past the start changes the item. Otherwise nothing is saved and the
        // bookmark goes to the logger.
        if (bookmark.notAtStart()) {
            // The item is updated on the calling thread, so code reading the item sees the new
            // position before the database write has run.
            currentBook.setBookmark(bookmark);
            currentBook.setPriorityTimestamp(date);

            Completable.fromAction(() -> {
                mReadingStateDbProvider.updatePriorityTimestamp(currentBook.getEntitlementId(), date);

                // Reads the item's bookmark when the action executes, so it saves whatever
                // bookmark the item holds at that moment, not necessarily the one built above.
                mBookmarkProvider.saveBookmark(currentBook.getBookmark());
                // If book progress has changed then notify other clients
                if (oldBookProgress != bookProgress) {
                    mContentChangedNotifier.notifyBookProgressChanged(currentBook.getId(), bookProgress, oldBookProgress);
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(
                            Functions.EMPTY_ACTION,
                            RxHelper.errorAction(TAG, "Error saving bookmark to db")
                    );
        } else {
            mBookmarkHelperLogger.logBookmarkIssueWithCrashlytics(BookmarkHelper.class.getSimpleName(), bookmark);
        }
    }
}
