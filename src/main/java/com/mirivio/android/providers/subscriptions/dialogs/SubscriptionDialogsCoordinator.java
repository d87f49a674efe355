/*
 * Decides whether to show a dialog when a preview book's bookmark falls in a chapter that is not
 * unlocked while the user has an inactive book subscription covering that book, and relays start
 * and stop calls to a DialogTriggersHandler built from the given context. The static check is a
 * chain of early returns: the content must be a Volume, an inactive entitlement must list among
 * its applicable subscriptions, the library copy must be a preview, and the bookmarked chapter
 * must not be unlocked. Only when every test passes does it build and show the dialog and return
 * true.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import android.app.Activity;
import android.content.Context;

import com.mirivio.android.Application;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;

public final class SubscriptionDialogsCoordinator {

    /**
     * Created once per coordinator; the start and stop methods only forward to it.
     */
    private final DialogTriggersHandler mTriggersHandler;

    public SubscriptionDialogsCoordinator(Context context) {
        mTriggersHandler = new DialogTriggersHandler(context);
    }

    public void startDialogTriggers() {
        mTriggersHandler.startTriggers();
    }

    public void stopDialogTriggers() {
        mTriggersHandler.stopTriggers();
    }

    public static boolean showDialogIfBookmarkIsNotAccessible(Content content, Activity context, Runnable openBook) {
        //Is there an inactive subscription entitlement for the book
        if (content.getType() != ContentType.Volume) {
            // Only volumes carry applicable subscriptions and EPUB chapter state, so every other
            // content type returns false here.
            return false;
        }
        // Looked up on each call rather than cached, so the check reflects the entitlement at the
        // moment of asking.
        BookSubscriptionEntitlement subscriptionEntitlement = Application.getAppComponent().subscriptionProvider().getBookSubscriptionEntitlement(false);
        if (!hasApplicableInactiveSub(((Volume) content), subscriptionEntitlement)) {
            return false;
        }
        LibraryItem bookFromLibrary = Application.getAppComponent().contentProvider().getLibraryItem(content);
        //only applies to previews in the library
        if (bookFromLibrary == null || !bookFromLibrary.isPreview()) {
            // A book missing from the library returns false here, before its bookmark is read.
            return false;
        }
        //trigger the dialog if bookmark is not accessible only
        if (!isBookmarkAccessible(((Volume) content), bookFromLibrary)) {
            BookmarkNotAccessibleDialogBuilder builder =
                    new BookmarkNotAccessibleDialogBuilder(context, bookFromLibrary, subscriptionEntitlement, openBook,
                            Application.getAppComponent().purchaseHelper(), Application.getAppComponent().bookmarkProvider(), () -> {});
            builder.show();
            // True only on this path, after the dialog has been shown; every other path returns
            // false without showing anything.
            return true;
        }
        return false;
    }

    private static boolean hasApplicableInactiveSub(Volume content, BookSubscriptionEntitlement bookSubscriptionEntitlement) {
        // Null-safe: a missing entitlement, an active one, or one whose cross-revision id is not
        // among the volume's applicable subscriptions all give false.
        return bookSubscriptionEntitlement != null
                && bookSubscriptionEntitlement.isInactive()
                && content.getApplicableSubscriptions().contains(bookSubscriptionEntitlement.mCrossRevisionId);
    }

    private static boolean isBookmarkAccessible(Volume content, LibraryItem bookFromLibrary) {
        Bookmark bookmark = bookFromLibrary.getBookmark();

        //a bookmark at the start is always accessible; otherwise check the chapter state
        if (bookmark.notAtStart()) {
            // A bookmark with no chapter number is treated as chapter 0.
            int currentChapter = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
            ChapterState currentChapterState = Application.getAppComponent().epubUtil().getChapterState(content.getEPubInfo(),
                    bookFromLibrary, currentChapter);
            // Only the unlocked state counts as accessible; any other state, or null, makes the
            // dialog show.
            return currentChapterState == ChapterState.unlocked;
        }
        return true;
    }
}
