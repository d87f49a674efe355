/*
 * Decides whether one library item can be opened and, if so, launches the right reader screen.
 * open runs its gates in a fixed order: required files on disk, an expired loan, a preview whose
 * bookmark sits in a locked chapter under an inactive applicable subscription, and a book that
 * entered the library through a subscription. The first three gates show a dialog or the
 * information page and stop the later gates from running. Every path that opens the book goes
 * through openActually, which builds either the new-reader intent or a viewer or font-download
 * intent. It then starts that intent directly, or on top of the main screen when launched from a
 * widget.
 */
package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.FailedToOpenBookCause;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ChapterState;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.debug.urTestReader.ReaderActivity;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.fontdownload.FontDownloadInfo;
import com.mirivio.android.fontdownload.FontDownloadScreen;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.BookmarkNotAccessibleDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.LangUtil;

import io.reactivex.Single;

// BookOpener is a shared class that is used to open the book.
class BookOpener {

    private final EPubUtil mEPubUtil;
    /**
     * The single book this opener acts on, fixed at construction. Its content is cast to Volume in
     * many places, so it must hold a Volume.
     */
    private final LibraryItem mLibraryItem;
    private final Analytics mAnalytics;
    private final Navigation mNavigation;
    private final SubscriptionProvider mSubscriptionProvider;
    private final SubscriptionDialogContextFactory mSubscriptionDialogContextFactory;
    private final LibrarySyncManager mLibrarySyncManager;
    private final BookmarkProvider mBookmarkProvider;
    private final PurchaseHelper mPurchaseHelper;
    private final ArchiveContentUseCase mArchiveContentUseCase;
    private final GA4Analytics mGA4Analytics;

    BookOpener(
            LibraryItem libraryItem,
            EPubUtil ePubUtil,
            Analytics analytics,
            Navigation navigation,
            SubscriptionProvider subscriptionProvider,
            SubscriptionDialogContextFactory subscriptionDialogContextFactory,
            LibrarySyncManager librarySyncManager,
            BookmarkProvider bookmarkProvider,
            PurchaseHelper purchaseHelper,
            ArchiveContentUseCase archiveContentUseCase,
            GA4Analytics ga4Analytics) {
        mEPubUtil = ePubUtil;
        mLibraryItem = libraryItem;
        mAnalytics = analytics;
        mNavigation = navigation;
        mSubscriptionProvider = subscriptionProvider;
        mSubscriptionDialogContextFactory = subscriptionDialogContextFactory;
        mLibrarySyncManager = librarySyncManager;
        mBookmarkProvider = bookmarkProvider;
        mPurchaseHelper = purchaseHelper;
        mArchiveContentUseCase = archiveContentUseCase;
        mGA4Analytics = ga4Analytics;
    }

    // Checks conditions, and tries to open the book accordingly.
    // Returns a Single that emits 'true' if the book can be opened, 'false' otherwise.
    Single open(final Activity activity, final Intent intentExtras) {
        // Read once, before any gate, so that the bookmark check and the bookmark dialog both see
        // the same entitlement.
        BookSubscriptionEntitlement bookSubscriptionEntitlement = mSubscriptionProvider.getBookSubscriptionEntitlement(false);
        // Files are checked first. When they fail, no other gate runs and no analytics event is
        // tracked; the user only gets the download-error dialog.
        if (!areRequiredFilesAvailable()) {
            handleRequiredFilesNotAvailable(activity);
            return Single.just(false);
        }

        // An expired loan is reported to both analytics trackers, and the user is sent to the
        // book's information page instead of the reader.
        if (mLibraryItem.isBorrowedBookExpired()) {
            mAnalytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            mGA4Analytics.trackFailedToOpenBookEvent(FailedToOpenBookCause.BORROWED_BOOK_EXPIRED);
            mNavigation.goToInformationPage(activity, mLibraryItem, mLibraryItem.getId(), true,
                    ((Volume) mLibraryItem.getContent()).getType(), ((Volume) mLibraryItem.getContent()).getCrossRevisionId(), null, Origin.NOT_APPLICABLE);
            return Single.just(false);
        }

        // Unlike the other branches, this Single emits only after the dialog resolves: the first
        // callback opens the book and emits true, and the last one emits false. Returning here
        // means the subscription dialog below is never also shown.
        if (needsBookmarkNotReachableDialog(bookSubscriptionEntitlement)) {
            return Single.create(emitter -> new BookmarkNotAccessibleDialogBuilder(
                    activity,
                    mLibraryItem,
                    bookSubscriptionEntitlement,
                    () -> {
                        openActually(activity, intentExtras);
                        emitter.onSuccess(true);
                    },
                    mPurchaseHelper,
                    mBookmarkProvider,
                    () -> emitter.onSuccess(false)
            ).show());
        }

        // For subscription books, openActually is handed to SubscriptionDialogBuilder as its
        // success callback, so whether and when the book opens depends on that builder; on error
        // it asks for a library sync instead.
        if (mSubscriptionProvider.areSubsAvailable()
            && mSubscriptionProvider.isBookInLibraryFromSubscription(mLibraryItem.getId())) {
            SubscriptionDialogContext subscriptionDialogContext =
                    mSubscriptionDialogContextFactory.create(mLibraryItem.getId());
            new SubscriptionDialogBuilder(subscriptionDialogContext, activity)
                    .successRunnable(() -> openActually(activity, intentExtras))
                    .errorRunnable(mLibrarySyncManager::doLibrarySyncIfNeeded)
                    .enableWarnings(true)
                    .showDialogIfApplicable();

            // Content-policy registration and the returned value both follow the context's error
            // flag as read right after the builder is set up. The result therefore does not wait
            // for any answer from the dialog.
            if (!subscriptionDialogContext.isInErrorCase()) {
                mSubscriptionProvider.tryToRegisterWithContentPolicy(mLibraryItem.getId());
            }

            return Single.just(!subscriptionDialogContext.isInErrorCase());
        } else {
            // No subscription is involved, so the book opens at once and success is reported.
            openActually(activity, intentExtras);
            return Single.just(true);
        }
    }

    private boolean areRequiredFilesAvailable() {
        // The level must be above 1. For example, a highest existing level of 1 counts as missing
        // files, and open stops with the download-error dialog.
        return mEPubUtil.getHighestExistingEPubLevel(mLibraryItem.getId()) > 1;
    }

    private void openActually(Activity activity, Intent intentExtras) {
        Intent readerIntent;
        // The new reader is used only when the device factory enables it and the book is neither
        // fixed-layout nor comics. Those two types always take the viewer-class path.
        if (Application.getAppComponent().deviceFactory().shouldUseNewReader() && checkForEPub()) {
            readerIntent = createOpeningIntentRNReader(activity, intentExtras);
        } else {
            readerIntent = createOpeningIntent(activity, intentExtras);
        }
        // A FROM_WIDGET extra of true switches to a back stack with the main screen under the
        // reader. A null intentExtras counts as not coming from a widget.
        if (intentExtras != null && intentExtras.getBooleanExtra("FROM_WIDGET", false)) {
            openFromWidget(activity, readerIntent);
        } else {
            activity.startActivity(readerIntent);
        }
    }

    // Puts the main launch intent below the reader intent on the back stack.
    private void openFromWidget(Activity activity, Intent readerIntent) {
        Intent mainLaunchIntent = mNavigation.createMainLaunchIntent(activity);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
        stackBuilder.addNextIntent(mainLaunchIntent);
        stackBuilder.addNextIntent(readerIntent);
        // startActivities launches both intents as one stack, so pressing back in the reader
        // returns to the main screen.
        stackBuilder.startActivities();
    }

    // True if the content is neither fixed-layout nor comics.
    private boolean checkForEPub() {
        return ((Volume) mLibraryItem.getContent()).getEPubInfo().getType() != EPubInfo.Type.FLEPUB &&
                ((Volume) mLibraryItem.getContent()).getEPubInfo().getType() != EPubInfo.Type.COMICS;
    }

    private Intent createOpeningIntentRNReader(final Activity activity, final Intent intentExtras) {
        // Unlike createOpeningIntent, this path applies no font check, no debug reader choice and
        // no flags. ContentID is written first, so a ContentID inside intentExtras overwrites it.
        Intent intent = new Intent(activity, KoboReaderActivity.class);
        intent.putExtra("ContentID", mLibraryItem.getId());
        if (intentExtras != null) {
            intent.putExtras(intentExtras);
        }
        return intent;
    }

    private Intent createOpeningIntent(final Activity activity, final Intent intentExtras) {
        Class<?> readerClass = getViewerClass();
        FontDownloadInfo mandatoryFont = getRequiredFontDownloadInfo();
        Intent intent;

        // A mandatory font that still needs downloading routes the user through the font download
        // screen before the viewer. A null result or an installed font opens the viewer directly;
        // either way addExtras adds the content id and flags.
        if (mandatoryFont != null && mandatoryFont.needsDownload()) {
            intent = new Intent(activity, FontDownloadScreen.class);
            // Pass the font language to download and the viewer class to open afterwards
            intent.putExtra("FONT_DOWNLOAD_SCREEN_LANGUAGE_ID", mandatoryFont.getId());
            intent.putExtra("FONT_DOWNLOAD_SCREEN_CLASS", readerClass.getName());
        } else {
            intent = new Intent(activity, readerClass);
        }
        addExtras(intent, intentExtras);
        return intent;
    }

    private Class<?> getViewerClass() {
        Volume content = (Volume) mLibraryItem.getContent();
        // EPub data is refreshed first when the images-only status is UNKNOWN, so the type read
        // below comes from the updated content.
        if (content.isImagesOnly() == Volume.ImagesOnlyStatus.UNKNOWN) {
            mEPubUtil.updateEPubData(content);
        }
        EPubInfo.Type epubType = content.getEPubInfo().getType();
        // The SMIL case must come before the plain FLEPUB branch; otherwise fixed-layout books
        // with SMIL data would get FLEPubViewer. FLEPUB, FLEPUB with SMIL, and COMICS each have
        // their own debug switch for the test reader.
        if (epubType == EPubInfo.Type.FLEPUB && content.getEPubInfo().hasSMILData()) {
            return Application.getAppComponent().debugPrefs().useURTestReaderForSMIL() ? ReaderActivity.class : SMILFLEPubViewer.class;
        } else if (epubType == EPubInfo.Type.FLEPUB) {
            return Application.getAppComponent().debugPrefs().useURTestReader() ? ReaderActivity.class : FLEPubViewer.class;
        } else if (epubType == EPubInfo.Type.COMICS) {
            return Application.getAppComponent().debugPrefs().useURTestReaderForCOMICS() ? ReaderActivity.class : ComicsViewer.class;
        } else if (Application.getAppComponent().debugPrefs().useURTestReader()) {
            return ReaderActivity.class;
        } else {
            return Application.getAppComponent().debugPrefs().useURTestReader() ? ReaderActivity.class : EPub3Viewer.class;
        }
    }

    private FontDownloadInfo getRequiredFontDownloadInfo() {
        // A null return tells createOpeningIntent to open the viewer directly.
        if (((Volume) mLibraryItem.getContent()).getEPubInfo().getType() == EPubInfo.Type.COMICS) {
            // No font download check for comics.
            return null;
        }
        // Every language that LangUtil reports as Japanese is looked up as "ja"; any other
        // language string is passed to the lookup as-is.
        String pid = LangUtil.isJapanese(((Volume) mLibraryItem.getContent()).getLanguage()) ? "ja" : ((Volume) mLibraryItem.getContent()).getLanguage();
        return FontDownloadInfo.getByLanguage(pid);
    }

    private void addExtras(Intent intent, Intent intentExtras) {
        String contentId = mLibraryItem.getId();
        // ContentID is set before the caller's extras are merged, so a ContentID inside those
        // extras replaces it.
        intent.putExtra("ContentID", contentId);
        // Records the revision id and content id in the Crashlytics log before the viewer is
        // launched.
        FirebaseCrashlytics.getInstance().log("BookOpener: rev ID for the content: " + mLibraryItem.getCrossRevisionId());
        FirebaseCrashlytics.getInstance().log("BookOpener: Stored content ID: " + mLibraryItem.getId());
        if (intentExtras != null) {
            intent.putExtras(intentExtras);

            // Keep the caller's flags and bring an existing viewer to the front
            int flags = intentExtras.getFlags();
            // For example, a caller intent carrying FLAG_ACTIVITY_NEW_TASK yields NEW_TASK |
            // REORDER_TO_FRONT.
            intent.setFlags(flags | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            // Without caller extras, REORDER_TO_FRONT becomes the only flag, replacing whatever
            // the new intent had.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
    }

    private boolean needsBookmarkNotReachableDialog(BookSubscriptionEntitlement bookSubscriptionEntitlement) {
        // All three checks must hold: an inactive subscription that covers this book, a preview
        // item, and a bookmark that cannot be reached. They run left to right, so the bookmark is
        // inspected only when the first two pass.
        return hasApplicableInactiveSub((Volume) mLibraryItem.getContent(), bookSubscriptionEntitlement)
                && mLibraryItem.isPreview()
                && !isBookmarkAccessible();
    }

    private boolean hasApplicableInactiveSub(final Volume bookContent, final BookSubscriptionEntitlement bookSubscriptionEntitlement) {
        // A null entitlement means no subscription, so no dialog is needed. Coverage is tested by
        // looking for the entitlement's cross revision id in the book's applicable subscriptions.
        return bookSubscriptionEntitlement != null
                && bookSubscriptionEntitlement.isInactive()
                && bookContent.getApplicableSubscriptions().contains(bookSubscriptionEntitlement.mCrossRevisionId);
    }

    private boolean isBookmarkAccessible() {
        Bookmark bookmark = mLibraryItem.getBookmark();
        // A null chapter number is treated as chapter 0.
        int chapterNum = bookmark.getChapterNumber() != null ? bookmark.getChapterNumber() : 0;
        // A bookmark still at the start is always reachable. Otherwise only an unlocked chapter
        // counts; any other ChapterState makes the bookmark inaccessible.
        return !bookmark.notAtStart()
                || mEPubUtil.getChapterState(((Volume) mLibraryItem.getContent()).getEPubInfo(), mLibraryItem, chapterNum) == ChapterState.unlocked;
    }

    private void handleRequiredFilesNotAvailable(final Activity activity) {
        // The dialog's action runs the archive-content use case for this same item.
        DialogFactory.createContentDownloadErrorDialog(activity, () -> mArchiveContentUseCase.invoke(mLibraryItem), false);
    }
}
