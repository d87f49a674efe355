package com.mirivio.android.helpers;

import android.app.Activity;
import android.app.Dialog;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.ListItem;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.Application;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.RxHelper;

import java.util.Collections;
import java.util.UUID;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Helper for library actions on books. Its async work runs off the main thread and reports errors
 * only to its subscriber or task, so callers get no result back.
 */
public class BookHelper {

    final SaxLiveContentProvider mContentProvider;
    private final EntitlementsDbProvider mEntitlementsProvider;
    private final EPubUtil mEPubUtil;
    private final OneStore mOneStore;

    BookHelper(SaxLiveContentProvider contentProvider, EntitlementsDbProvider entitlementsProvider, EPubUtil ePubUtil, OneStore oneStore) {
        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsProvider;
        mEPubUtil = ePubUtil;
        mOneStore = oneStore;
    }

    /**
     * Looks up the library item by id and delegates; the lookup runs on the caller's thread.
     */
    public void markAsFinished(SaxLiveContentProvider contentProvider, String id, boolean submitReadingState) {
        LibraryItem libraryItem = contentProvider.getLibraryItem(id);
        markAsFinished(libraryItem, submitReadingState);
    }

    public <T extends Content> void markAsFinished(final LibraryItem libraryItem, final boolean submitReadingState) {

        // Built before the chain so the entitlements are sent only after the close step completes,
        // and only when submitReadingState is true.
        Observable<?> observable = submitReadingState
                ? Completable.fromAction(mContentProvider::sendUnsentEntitlements).toObservable()
                : Observable.empty();

        // This runs on the io scheduler, so the method returns before the content is closed.
        Completable.fromAction(() -> {
            updatePriorityTimestamp(libraryItem);
            mContentProvider.closeContent(libraryItem);
        })
                .andThen(observable)
                .subscribeOn(Schedulers.io())
                .subscribe(RxHelper.emptySafeSubscriber(BookHelper.class.getSimpleName(), "Error while closing content"));

        // Runs right away on the caller's thread, whether or not the background close succeeds.
        // Sideloaded books and previews never enable the reward.
        if (!libraryItem.getContent().isSideloaded() && !libraryItem.isPreview()) {
            RakutenDelegateProvider.getRakutenRewardDelegate().enableFinishBookReward(libraryItem.getId());
        }
    }

    /**
     * The order matters: the timestamp and unread state are written before the unsent entitlements
     * are sent, so the send includes them.
     */
    public void markAsUnread(final LibraryItem item) {
        Completable.fromAction(() -> {
            updatePriorityTimestamp(item);
            mContentProvider.markAsUnread(item);
            mContentProvider.sendUnsentEntitlements();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(RxHelper.emptySafeSubscriber(BookHelper.class.getSimpleName(), "Error while marking content as unread"));
    }

    /**
     * The same timestamp goes to the in-memory item and the reading-state row, so the two stay
     * equal.
     */
    private void updatePriorityTimestamp(LibraryItem item) {
        long timestamp = DateUtil.getStandardDate();
        item.setPriorityTimestamp(timestamp);
        Application.getAppComponent().readingStateDbProvider().updatePriorityTimestamp(item.getEntitlementId(), timestamp);

    }

    public void removeBookFromLibrary(KoboActivity activity, SaxLiveContentProvider contentProvider, String id, Runnable onSuccessRunner, Runnable onFailureRunner) {
        Content content = contentProvider.getContent(id, ContentType.Volume);
        removeBookFromLibrary(activity, content, onSuccessRunner, onFailureRunner);
    }

    /**
     * The delete runs only if there is a connection; the outcome is reported through the success
     * or failure runnables.
     */
    private void removeBookFromLibrary(KoboActivity activity, ListItem item, Runnable onSuccessRunner, Runnable onFailureRunner) {
        if (!Application.getAppComponent().deleteItemTask().create(activity, item.getId(), onSuccessRunner)
                .executeIfConnected() && onFailureRunner != null) {
            onFailureRunner.run();
        }
    }

    /**
     * A null item skips the archive, but onPostExecutionRunner still runs, so it must not be null.
     */
    public void removeBookFromDevice(final ListItem item, final Runnable onPostExecutionRunner) {
        StatelessAsyncTask task = new StatelessAsyncTask() {
            @Override
            protected void doTask() {
                if (item != null) {
                    mContentProvider.archiveContent(item.getId());
                }
            }

            @Override
            protected void onPostExecute() {
                super.onPostExecute();
                onPostExecutionRunner.run();
            }
        };
        task.submit();
    }

    /**
     * Open volume in preview mode:
     * We either get the item from the library, if we have it (which means that the user owns it)
     * or we download the free preview of that item. We show a progress dialog (please wait...) dialog
     * in the meantime
     *
     * @param activity where the progress dialog will be used
     * @param id       of the volume
     */
    public void openPreviewWithLoadingScreen(final Activity activity, final String id) {
        // Shows a wait dialog, then resolves a Volume in the background. The result is opened
        // locally, downloaded, or reported as an error.
        new AsyncResultTask<Volume>() {

            private Dialog progressDialog;
            private DownloadType downloadType;

            @Override
            protected void onPreExecute() {
                progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(activity);
                progressDialog.show();
            }

            @Override
            protected Volume createResult() {
                final boolean hidePromotions = true;
                try {
                    // If the task was cancelled before starting, null is returned, which shows an
                    // error dialog.
                    if (isCancelled()) {
                        return null;
                    }
                    // Free titles are downloaded as the full book, and others as a preview. This
                    // type is passed later to the mobile-data download prompt.
                    downloadType = Application.getAppComponent().priceProvider().isFree(id) ? DownloadType.BOOK : DownloadType.PREVIEW;
                    LibraryItem itemInfo = mContentProvider.getLibraryItem(id, hidePromotions);
                    // An existing library item is opened as is. Non-Volume content gives null and
                    // so an error dialog.
                    if (itemInfo != null) {
                        Content content = itemInfo.getContent();
                        return content instanceof Volume ? (Volume) content : null;
                    } else {
                        Content content = mContentProvider.getContent(id, ContentType.Volume);
                        // Content that is not a Volume falls through to the final null.
                        if (content.getType() == ContentType.Volume) {
                            // We create a transient entitlement telling that, even if the user
                            // actually doesn't own it, it's using a preview.
                            ReadableEntitlement entitlement = createInstantPreviewEntitlement(content);
                            Bookmark bookmark = Application.getAppComponent().bookmarkProvider().getBookmark(entitlement.mId);
                            itemInfo = LibraryItem.createLibraryItem(content, entitlement, bookmark, null);
                            // Saved with an Undefined reading status, so the preview has an
                            // entitlement, reading state and bookmark stored like an owned item.
                            saveLibraryItem(itemInfo, entitlement, ReadingStatus.Undefined);
                            return (Volume) content;
                        }
                    }
                } catch (ContentProviderException e) {
                    //silent failure
                }
                return null;
            }

            @Override
            protected void onPostExecute(Volume volume) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.hide();
                }
                // With no volume, being offline is reported as a connection error and anything
                // else as a loading error.
                if (volume == null) {

                    if (!Application.getAppComponent().connectionUtil().isConnected()) {
                        DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                    } else {
                        DialogFactory.getBookLoadingError(activity, id, false).show(activity);
                    }
                } else {
                    try {
                        // The volume id is passed as the entitlement id here.
                        if (isOpenable(id)) {
                            // local preview opening
                            Application.getAppComponent().contentOpener().loadContent(activity, volume, null)
                                    .subscribe(opened -> { }, e -> DialogFactory.getBookLoadingError(activity, id, false).show(activity));
                        } else {
                            // download
                            DownloadStatus downloadStatus = Application.getAppComponent().blockingDownloadStatusPublisher().get(volume).getQueueStatus();
                            // Connectivity is checked again because a download is now needed.
                            if (!Application.getAppComponent().connectionUtil().isConnected()) {
                                DialogFactory.getConnectionErrorDialog(activity, null, false).show(activity);
                            } else if (downloadStatus.isInProgress() || downloadStatus.isResumable()) {
                                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(activity, () -> {
                                    Application.getAppComponent().newDownloadManager().queueAtFront(mContentProvider.getLibraryItem(id), activity);
                                    // After queuing the download, we redirect to the loading screen as well.
                                    Application.getAppComponent().bookHelper().openInstantPreviewWithLoadingScreen(activity, volume.getId(), volume.getType(), volume.getImageId(), null);
                                }, null, downloadType);
                            } else {
                                UIHelper.INSTANCE.show3GDownloadDialogIfNeeded(activity, () -> {
                                    Application.getAppComponent().newDownloadManager().queueInstant(mContentProvider.getLibraryItem(id), activity);
                                    // After queuing the download, we redirect to the loading screen as well.
                                    Application.getAppComponent().bookHelper().openInstantPreviewWithLoadingScreen(activity, volume.getId(), volume.getType(), volume.getImageId(), null);
                                }, null, downloadType);
                            }

                        }
                    } catch (Exception e) {
                        DialogFactory.getBookLoadingError(activity, id, false).show(activity);
                    }
                }
            }
        }.submit();

    }

    /**
     * Tells us if the download is complete, or if nothing is queued for it
     * and an ePub of a sufficient level already exists locally
     */
    public boolean isOpenable(String entitlementId) {
        // True when the download is complete. It is also true when nothing is queued or hidden for
        // the id and an ePub of level 2 or above exists.
        final DownloadEvent download = Application.getAppComponent().blockingDownloadStatusPublisher()
                .get(mContentProvider.getLocalContent(entitlementId));
        return (download.isComplete())
                || ((download.getQueueStatus() == DownloadStatus.NOT_IN_QUEUE)
                && !download.isHidden()
                && (mEPubUtil.getHighestExistingEPubLevel(entitlementId) >= 2));
    }

    public void sendUnsyncedEntitlements() {
        // Fire-and-forget on the io scheduler; the null result is never used.
        Observable.fromCallable(() -> {
            mContentProvider.sendUnsentEntitlements();
            return null;
        })
                .subscribeOn(Schedulers.io())
                .subscribe(RxHelper.emptySafeSubscriber(BookHelper.class.getSimpleName(), "Error sending unsynced entitlements"));
    }

    /**
     * Sideloaded books get full access and a persistent entitlement for the given revision.
     */
    public ReadableEntitlement createSideloadedEntitlement(String revisionId) {
        return createEntitlement(revisionId, ReadableEntitlementAccessibility.Full, false);
    }

    public ReadableEntitlement createInstantPreviewEntitlement(Content content) {
        // The content id is used as the revision id. The entitlement is transient because the user
        // does not own the volume.
        return createEntitlement(content.getId(), ReadableEntitlementAccessibility.Preview, true);
    }

    /**
     * We create all the metadata to setup an entitlement.
     * The major restriction here is that for an instant preview
     * the user doesn't really own the volume, this entitlement
     * is not valid. And we indicate that in the isTransient field
     */
    private ReadableEntitlement createEntitlement(String revision, ReadableEntitlementAccessibility accessbility, boolean isTransient) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        // A random id means every call makes a new, distinct entitlement.
        entitlement.mId = UUID.randomUUID().toString();
        entitlement.mAccessibility = accessbility;
        entitlement.mRevisionId = revision;
        Period period = new Period();
        // A period from 0 to Long.MAX_VALUE keeps the entitlement active at any date.
        period.mStartDate = 0L;
        period.mEndDate = Long.MAX_VALUE;
        entitlement.mActivePeriod = period;
        entitlement.mIsRemoved = false;
        entitlement.mIsLocked = false;
        entitlement.mStatus = ReadableEntitlementStatus.Active;
        // hack: We mark this as already sent to the server
        entitlement.mIsSentToServer = true;
        entitlement.mIsTransient = isTransient;
        entitlement.mDateCreated = DateUtil.getStandardDate();
        return entitlement;
    }

    /**
     * Stores a fresh reading state with zero counters for the entitlement, then saves the
     * entitlement, reading state, content and bookmark, in that order.
     */
    public void saveLibraryItem(LibraryItem libraryItem, ReadableEntitlement entitlement, ReadingStatus readingStatus) {
        // add some basic reading state details
        StatusInfo statusInfo = new StatusInfo();
        long currentSystemTime = DateUtil.getStandardDate();
        statusInfo.mDateLastModified = currentSystemTime;
        statusInfo.mLastTimeFinished = 0L;
        statusInfo.mLastTimeStartedReading = 0L;
        statusInfo.mTimesStartedReading = 0;
        statusInfo.mReadingStatus = readingStatus;
        ReadingState readingState = new ReadingState();
        readingState.mEntitlementId = entitlement.mId;
        readingState.mStatusInfo = statusInfo;
        readingState.mPriorityTimestamp = currentSystemTime;
        // A null status is still stored in the reading state, but the item's own status is left
        // unchanged.
        if (statusInfo.mReadingStatus != null) {
            libraryItem.setReadingStatus(statusInfo.mReadingStatus);
        }
        mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
        Application.getAppComponent().readingStateDbProvider().saveReadingState(readingState);
        mContentProvider.saveContent(libraryItem.getContent());
        Application.getAppComponent().bookmarkProvider().saveBookmark(libraryItem.getBookmark());
    }

    /**
     * A library sync runs only when the server accepts the conversion; otherwise a single false is
     * emitted. Local ePubs are deleted for each true result. There is no subscribeOn, so the
     * server call runs on the subscriber's thread.
     */
    public Observable<Boolean> convertToPreview(String entitlementId, String volumeId) {
        return Single.fromCallable(() -> mOneStore.convertToPreview(entitlementId))
                .flatMapObservable(yes -> yes ? Observable.fromCallable(() -> (Boolean) Application.getAppComponent().librarySyncManager().doLibrarySyncAndTrackContentsAdded(volumeId).blockingGet()) : Observable.just(false))
                .doOnNext(success -> { if (success) {mEPubUtil.deleteVolumeEPubs(volumeId, true);}});
    }
}
