/*
 * Adds store content to the signed-in user's library and then queues or pauses its download. The
 * public entry points check connectivity and sign-in first. addBookToLibrary then picks one of
 * three paths: content already in the library only goes to downloadContent; content with the
 * needed level goes through addPreviouslyDownloadedBookToLibrary; anything else goes through
 * handleNeedToDownload, which also records analytics and may raise the download level. The add
 * itself calls OneStore and a library sync when online, or marks the local entitlement as unsent
 * when offline. Results reach the user through toasts and reach the caller's handler through
 * AddUtils.notifyHandler.
 */
package com.mirivio.android.helpers.adder;

import android.app.Activity;
import android.widget.Toast;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.widget.WidgetHelper;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import javax.inject.Inject;

public final class BookAdder {

    /**
     * Built when the class is first loaded, and the constructor calls
     * Application.getAppComponent(), so the app component must exist before anything touches
     * INSTANCE.
     */
    public static final BookAdder INSTANCE = new BookAdder();

    private static final String TAG = BookAdder.class.getSimpleName();

    /**
     * The constructor's inject call fills these package-private fields, and
     * BookAdder_MembersInjector assigns them directly, so they must stay non-private.
     */
    @Inject OneStore mOneStore;
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject UserProvider mUserProvider;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject Analytics mAnalytics;
    @Inject NewDownloadManager mDownloadManager;
    @Inject CurrentReadHelper mCurrentReadHelper;
    @Inject BookmarkProvider mBookmarkProvider;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject LibrarySyncManager mLibrarySyncManager;
    @Inject WidgetHelper mWidgetHelper;
    @Inject ActivitiesManager mActivitiesManager;
    @Inject PriceProvider mPriceProvider;
    @Inject StoreAnalyticsEventFactory mStoreAnalyticsEventFactory;
    @Inject DeviceFactory mDeviceFactory;
    @Inject GA4Analytics mGA4Analytics;

    private BookAdder() {
        Application.getAppComponent().inject(this);
    }

    public boolean isBookInLibrary(AddContentToLibraryContext addContentContext) {
        return AddUtils.INSTANCE.isInLibrary(addContentContext);
    }

    /**
     * Returns true when the book is already in the library as well as when the add goes ahead. The
     * error dialog appears only if the context is an Activity; otherwise the duplicate is silent.
     */
    public boolean addBookOrShowErrorDialog(AddContentToLibraryContext addContentContext) {
        if (AddUtils.INSTANCE.isInLibrary(addContentContext)) {
            if (addContentContext.getContext() instanceof Activity) {
                DialogFactory.getErrorDialog((Activity) addContentContext.getContext(), addContentContext.getContext().getString(R.string.you_have_already_bookmarked_this_book))
                        .show((Activity) addContentContext.getContext());
            }
            return true;
        } else {
            return addBookWith3gConfirmationDialog(addContentContext);
        }
    }

    /**
     * Returns false when offline or when the user is anonymous, and true once both checks pass.
     * Example: offline with an Activity context shows the connection dialog and returns false
     * without calling addBookToLibrary.
     */
    public boolean addBookWith3gConfirmationDialog(AddContentToLibraryContext addContentContext) {
        // Show a connection error dialog to the user
        if (!mConnectionUtil.isConnected()) {
            if (addContentContext.getContext() instanceof Activity) {
                DialogFactory.getConnectionErrorDialog((Activity) addContentContext.getContext(), null, false).show((Activity) addContentContext.getContext());
            }
            return false;
        }
        // anonymous users have to sign in before adding content
        else if (mUserProvider.isAnonymousUser()) {
            signIn(addContentContext);
            return false;
        }
        else if (addContentContext.shouldDownload()) {
            if (addContentContext.getContext() instanceof Activity) {
                // Both callbacks add the book. The first keeps the context's download request. The
                // second copies the context with shouldDownload false, so downloadContent later
                // pauses the item instead of queuing it. Without an Activity context neither
                // callback runs.
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(
                        (Activity) addContentContext.getContext(),
                        () -> addBookToLibrary(addContentContext),
                        () -> addBookToLibrary(new AddContentContextBuilder(addContentContext)
                            .shouldDownload(false)
                            .build()),
                        DownloadType.BOOK

                );
            }
        } else {
            addBookToLibrary(addContentContext);
        }
        return true;
    }

    /**
     * Checks for an anonymous user again because this method is public and is also called from the
     * dialog callbacks above.
     */
    public void addBookToLibrary(AddContentToLibraryContext addContentContext) {
        if (mUserProvider.isAnonymousUser()) {
            signIn(addContentContext);
        } else {
            AddUtils addUtils = AddUtils.INSTANCE;
            if (!addUtils.isInLibrary(addContentContext)) {
                if (addUtils.hasNeededLevel(addContentContext)) {
                    // Forces shouldShowToast to true so this path always reports success or
                    // failure. addPurchasedIssue uses the same handler but keeps the caller's
                    // flag.
                    handleHasNeededEpubLevel(new AddContentContextBuilder(addContentContext).
                            shouldShowToast(true).build());
                }
                else {
                    handleNeedToDownload(addContentContext);
                }
            } else {
                // Content already in the library is not added again; only its download is queued
                // or paused.
                downloadContent(addContentContext);
            }
        }
    }

    /**
     * The add and the map steps run on the io scheduler set in addContentAndSendExistingBookmark,
     * and the toast is moved to the main thread. An empty result skips both maps and reaches the
     * completion callback, which reports failure.
     */
    private void handleNeedToDownload(AddContentToLibraryContext addContentContext) {
        addContentAndSendExistingBookmark(addContentContext.getContent())
                .map(entitlementBook -> {
                    // Starts as the caller's context and is replaced only when the item turns out
                    // to have full or equivalent accessibility.
                    AddContentToLibraryContext newContentContext = addContentContext;
                    if (entitlementBook != null) {
                        Content content = newContentContext.getContent();
                        LibraryItem libraryItem = mContentProvider.getLibraryItem(content);
                        AddUtils.INSTANCE.trackContentAdded(libraryItem);
                        if (!mUserProvider.isAnonymousUser() && libraryItem != null) {
                            // Tracked as a free add whenever a library item exists for a signed-in
                            // user; no price check is made on this path.
                            mAnalytics.trackAddFreeContent(content.getId(), libraryItem.isPreview(), content.getType());
                            mGA4Analytics.trackAddFreeContent(libraryItem);

                            // Track content added through the Kobo Plus subscription
                            if (mSubscriptionProvider.isBookInLibraryFromSubscription(content.getId())) {
                                if (content.isAudioBook()) {
                                    mAnalytics.trackAddKoboPlusAudiobook(content.getId());
                                    // The extra tracking calls also depend on the device factory's
                                    // tax-rule flag; the two earlier add calls do not.
                                    if(mDeviceFactory.shouldEnableGoogleTaxRules()){
                                        mAnalytics.trackKoboPlusAudioBookAddedToLibrary(libraryItem);
                                        mGA4Analytics.trackKoboPlusAudioBookAddedToLibrary(libraryItem);
                                    }
                                } else if (content.isVolume()) {
                                    mAnalytics.trackAddKoboPlusEbook(content.getId());
                                    if(mDeviceFactory.shouldEnableGoogleTaxRules()){
                                        mAnalytics.trackKoboPlusBookAddedToLibrary(libraryItem);
                                        mGA4Analytics.trackKoboPlusBookAddedToLibrary(libraryItem);
                                    }
                                }
                            }
                        }

                        // Full or equivalent accessibility raises the download level to 3, the
                        // same value signIn treats as a full-size download. Any other
                        // accessibility keeps the caller's level.
                        if (libraryItem != null
                                && libraryItem.getAccessibility() != null
                                && libraryItem.getAccessibility().isFullOrEquivalent()) {
                            newContentContext = new AddContentContextBuilder(newContentContext)
                                    .downloadLevel(3)
                                    .build();
                        }
                        downloadContent(newContentContext);
                    }
                    // Reports success to the handler only after downloadContent has been called
                    // for the new context.
                    AddUtils.INSTANCE.notifyHandler(entitlementBook != null, newContentContext.getHandler());

                    return entitlementBook;
                })
                .map(this::getToastMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message ->
                        UIHelper.INSTANCE.showMessageToast(message, Toast.LENGTH_LONG),
                        RxHelper.errorAction(TAG, "Error while adding content"),
                        () -> {
                            AddUtils.INSTANCE.notifyHandler(false, addContentContext.getHandler());
                            UIHelper.INSTANCE.showMessageToast(getToastMessage(null), Toast.LENGTH_LONG);
                        });
    }

    /**
     * Reports to the handler whether the returned entitlement counts as in the library, which can
     * be false even though the add emitted a value. An empty result reports false, and toasts
     * appear only when the context asks for them.
     */
    private void handleHasNeededEpubLevel(AddContentToLibraryContext addContentContext) {
        addPreviouslyDownloadedBookToLibrary(addContentContext.getContent())
                .compose(RxHelper.asyncToUiMaybe())
                .subscribe(
                        entitlementBook -> {
                            if (addContentContext.shouldShowToast()) {
                                UIHelper.INSTANCE.showMessageToast(
                                        getToastMessage(entitlementBook), Toast.LENGTH_LONG);
                            }
                            AddUtils.INSTANCE.notifyHandler(
                                            entitlementBook.isInLibrary(mSubscriptionProvider),
                                            addContentContext.getHandler());
                        },
                        RxHelper.errorAction(TAG, "Error while adding content"),
                        () -> {
                            if (addContentContext.shouldShowToast()) {
                                UIHelper.INSTANCE.showMessageToast(
                                        getToastMessage(null), Toast.LENGTH_LONG);
                            }
                            AddUtils.INSTANCE.notifyHandler(false, addContentContext.getHandler());
                        }
                );
    }

    /**
     * Download level 3 selects the full-size text and request code 224; any other level, for
     * example 1, selects the preview text and 219. The handler is passed on to the dialog, and
     * nothing is shown without an Activity context.
     */
    private void signIn(AddContentToLibraryContext addContentContext) {
        // Set the text depending on whether the user is
        // trying to download full size or not
        int text = addContentContext.getDownloadLevel() == 3
                ? R.string.join_kobo_body_save_full
                : R.string.join_kobo_body_save_preview;

        // Set the requestCode depending on
        // whether the user is downloading full size or not
        int requestCode = addContentContext.getDownloadLevel() == 3
                ? 224
                : 219;

        if (addContentContext.getContext() instanceof Activity) {
            // Trigger a sign in dialog
            DialogFactory.getSignInDialog(
                (Activity) addContentContext.getContext(),
                addContentContext.getContext().getString(text),
                addContentContext.getContent().getId(),
                requestCode,
                addContentContext.getHandler(),
                null,
                null)
            .show((Activity) addContentContext.getContext());
        }
    }

    /**
     * With shouldDownload set, the library item is read on the io scheduler and queued. The
     * context is cast to Activity at that point, so this path needs an Activity context.
     */
    private void downloadContent(AddContentToLibraryContext addContentContext) {
        if (addContentContext.shouldDownload()) {
            Single.fromCallable(() -> mContentProvider.getLibraryItem(addContentContext.getContent()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            item -> mDownloadManager.queue(item, (Activity) addContentContext.getContext()),
                            RxHelper.errorAction(TAG, "Error enqueueing item for download")
                    );
        } else {
            // Pausing happens on the calling thread, using only the content id.
            mDownloadManager.pause(addContentContext.getContent().getId());
        }
    }

    /**
     * Identical to addBookToLibraryFromWebStore: both only run a library sync and act on its
     * result.
     */
    public void addPurchasedBookToLibraryFromWebStore(String contentId, Activity activity) {
        doLibrarySync(contentId, activity);
    }

    public void addBookToLibraryFromWebStore(String contentId, Activity activity) {
        doLibrarySync(contentId, activity);
    }

    /**
     * Only a status change that finished successfully passes the filter, and take(1) ends the
     * subscription after the first one. A failed or missing sync therefore never reaches the
     * listener. observeOn moves the listener's database work to the io scheduler.
     */
    private void doLibrarySync(String contentId, Activity activity) {
        mLibrarySyncManager.doLibrarySyncIfPossible()
                .observeOn(Schedulers.io())
                .filter(event -> event instanceof LibrarySyncStatusChangedEvent
                        && ((LibrarySyncStatusChangedEvent) event).isFinishedSuccessfully())
                .take(1)
                .subscribe(
                        getSyncFinishedListener(contentId, activity),
                        RxHelper.errorAction(TAG, "Error while adding content")
                );
    }

    private Consumer<LibrarySyncEvent> getSyncFinishedListener(String contentId, Activity activity) {
        // The event itself is ignored; the book is looked up again by id, now that the sync has
        // finished.
        return (LibrarySyncEvent event) -> {
            LibraryItem book = mContentProvider.getLibraryItem(contentId);

            // Does nothing when the synced library has no item for the id, or when the user is
            // anonymous.
            if (book != null && !mUserProvider.isAnonymousUser()) {
                // send the bookmark after the sync finishes and book gets added to the library
                mContentProvider.sendBookmark(book.getBookmark());
                AddUtils.INSTANCE.trackContentAdded(book);

                // A preview is tracked as a free add even when the price provider reports the
                // content as not free.
                if (mPriceProvider.isFree(contentId) || book.isPreview()) {
                    mAnalytics.trackAddFreeContent(contentId, book.isPreview(), book.getContent().getType());
                    mGA4Analytics.trackAddFreeContent(book);
                }
                if (book.isPreview()) {
                    mAnalytics.trackEvent(mStoreAnalyticsEventFactory.createAddPreviewEvent());
                    mGA4Analytics.trackAddPreview(book.getId(), book.getContent().getTitle());
                }
                if (mSubscriptionProvider.isBookInLibraryFromSubscription(book.getContent().getId())) {
                    if (book.getContent().isAudioBook()) {
                      mAnalytics.trackAddKoboPlusAudiobook(book.getContent().getId());
                      mGA4Analytics.trackKoboPlusAudioBooks(book);
                    } else if (book.getContent().isVolume()) {
                      mAnalytics.trackAddKoboPlusEbook(book.getContent().getId());
                      mGA4Analytics.trackKoboPlusBooks(book);
                    }
                }

                // Only purchased books on Wi-Fi are downloaded here, placed at the front of the
                // queue. In every other case no download starts from this path.
                if (book.isPurchased() && mConnectionUtil.isWifiConnected()) {
                    mDownloadManager.queueAtFront(book, activity);
                }
            }
        };
    }

    /**
     * With the needed level and the issue not yet in the library, it follows the same path as a
     * previously downloaded book. Otherwise it refreshes screens and the recent-book widget,
     * offers the download through the 3G dialog, and tracks the add.
     */
    public void addPurchasedIssue(AddContentToLibraryContext addContentContext) {
        String contentId = addContentContext.getContent().getId();
        if (AddUtils.INSTANCE.hasNeededLevel(addContentContext)
                && !AddUtils.INSTANCE.isInLibrary(addContentContext)) {
            handleHasNeededEpubLevel(addContentContext);
        } else {
            mActivitiesManager.broadcastScreenRefreshFromLocal();
            mWidgetHelper.updateRecentBookWidget();

            if (addContentContext.shouldDownload() &&
                    addContentContext.getContext() instanceof Activity) {
                // Wrapped in a Runnable so the library lookup and queuing start only if the 3G
                // dialog helper runs this callback. The other callback pauses the download by
                // content id.
                Runnable runnable = () -> Single.fromCallable(() -> mContentProvider.getLibraryItem(addContentContext.getContent()))
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                item -> mDownloadManager.queue(item,
                                        (Activity) addContentContext.getContext()),
                                RxHelper.errorAction(TAG, "Error enqueueing item for download")
                        );
                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(
                        (Activity) addContentContext.getContext(),
                        runnable,
                        () -> mDownloadManager.pause(contentId),
                        DownloadType.BOOK
                );
            }

            // Runs on the calling thread, after the dialog has only been scheduled, so it does not
            // wait for the user's choice.
            AddUtils.INSTANCE.trackContentAdded(
                    mContentProvider.getLibraryItem(addContentContext.getContent()));
        }
    }

    /**
     * subscribeOn moves the online add and this bookmark step to the io scheduler. An existing
     * bookmark for the entitlement is rebuilt with the current standard date before being sent, so
     * the server receives a fresh timestamp.
     */
    private Maybe<ReadableEntitlement> addContentAndSendExistingBookmark(Content content) {
        return addNewLibraryItem(content.getId())
                .subscribeOn(Schedulers.io())
                .doOnSuccess(entitlement -> {
                    Bookmark bookmark = mBookmarkProvider.getBookmark(entitlement.mId);
                    if (bookmark != null) {
                        bookmark = new BookmarkBuilder(bookmark).date(DateUtil.getStandardDate()).build();
                        mContentProvider.sendBookmark(bookmark);
                    }
                });
    }

    /**
     * Adds the content to the library. When online, the item is added on the server and a library
     * sync is run; otherwise the local entitlement is marked as not yet sent to the server.
     *
     * @param contentId id of the content to add
     * @return the entitlement of the added content, or empty if none is available after the add
     */
    private Maybe<ReadableEntitlement> addNewLibraryItem(String contentId) {
        // Online path: the server add is followed by a sync whose Boolean result decides the
        // outcome. If the sync fails, the Maybe is empty. If it succeeds and the entitlement
        // lookup returns null, Maybe.fromCallable also completes empty.
        if (mContentProvider.isOnlineAndAuthenticated()) {
            return Single.fromCallable(() -> mOneStore.addNewLibraryItem(contentId))
                    .flatMapMaybe(oneStoreAddLibraryItemResponse
                        -> ((Single<Boolean>) mLibrarySyncManager.doLibrarySyncAndTrackContentsAdded(contentId))
                        .flatMapMaybe(syncSucceeded -> syncSucceeded
                                ? Maybe.fromCallable(() -> mEntitlementsProvider.getEntitlementByContentId(contentId))
                                : Maybe.<ReadableEntitlement>empty()));
        } else {
            // The offline branch runs as soon as this method is called, on the caller's thread,
            // because it works outside any deferred source and subscribeOn cannot move it.
            ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
            if (entitlement != null) {
                entitlement.mIsSentToServer = false;
                mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
                return Maybe.just(entitlement);
            }
            // With no local entitlement the Maybe completes empty, so the bookmark is not sent
            // and the callers report the add as failed.
            return Maybe.empty();
        }
    }

    /**
     * After a successful add, the current read is updated with null and the same entitlement is
     * passed on. Analytics are recorded only if the entitlement counts as in the library and a
     * library item exists.
     */
    private Maybe<ReadableEntitlement> addPreviouslyDownloadedBookToLibrary(Content content) {
        return addContentAndSendExistingBookmark(content)
                .flatMap(entitlement -> mCurrentReadHelper.updateCurrentRead(null)
                        .andThen(Maybe.just(entitlement)))
                .doOnSuccess(entitlement -> {
                    if (entitlement.isInLibrary(mSubscriptionProvider)) {
                        LibraryItem book = mContentProvider.getLibraryItem(content);
                        if (book != null) {
                            AddUtils.INSTANCE.trackContentAdded(book);
                        }
                    }
                });
    }

    /**
     * Null or not-in-library results map to a failure text picked by connectivity at the time of
     * the call. Example: an empty add while offline gives add_book_failed_offline, and a preview
     * entitlement that is in the library gives preview_added_to_books.
     */
    private String getToastMessage(ReadableEntitlement entitlement) {
        if (entitlement != null && entitlement.isInLibrary(mSubscriptionProvider)) {
            return Application.getContext().getString(
                    entitlement.isPreview()
                            ? R.string.preview_added_to_books
                            : R.string.added_to_your_books);
        } else {
            return mConnectionUtil.isConnected()
                    ? Application.getContext().getString(R.string.bookmarking_failed)
                    : Application.getContext().getString(R.string.add_book_failed_offline);
        }
    }
}
