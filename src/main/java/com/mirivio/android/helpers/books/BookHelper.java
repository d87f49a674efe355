package com.mirivio.android.helpers.books;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementStatus;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.StatusInfo;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.api.onestore.responses.products.Period;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.util.EPubUtil;

import java.util.Collections;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Library actions on books for the injected graph: marking finished or unread, opening an
 * instant preview, saving sideloaded items, converting an expired loan to a preview. Same
 * rules as com.mirivio.android.helpers.BookHelper (which older callers still use), on RxJava 2
 * and the injected providers.
 */
@Singleton
public class BookHelper {

    private static final String TAG = BookHelper.class.getSimpleName();

    private final SaxLiveContentProvider mContentProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final EPubUtil mEPubUtil;
    private final OneStore mOneStore;
    private final BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    private final BookmarkProvider mBookmarkProvider;
    private final ReadingStateDbProvider mReadingStateProvider;
    private final AudioPlayerServiceStatePublisher mAudioPlayerServiceStatePublisher;
    private final AudioPlayerServiceFinisher mAudioPlayerServiceFinisher;
    private final LibrarySyncManager mLibrarySyncManager;
    private final IRakutenRewardDelegate mRakutenRewardDelegate;

    @Inject
    public BookHelper(SaxLiveContentProvider contentProvider, EntitlementsProvider entitlementsProvider, EPubUtil ePubUtil,
                      OneStore oneStore, BlockingDownloadStatusPublisher downloadStatusPublisher, BookmarkProvider bookmarkProvider,
                      ReadingStateDbProvider readingStateProvider, AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
                      AudioPlayerServiceFinisher audioPlayerServiceFinisher, LibrarySyncManager librarySyncManager,
                      IRakutenRewardDelegate rakutenRewardDelegate) {
        mContentProvider = contentProvider;
        mEntitlementsProvider = entitlementsProvider;
        mEPubUtil = ePubUtil;
        mOneStore = oneStore;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mBookmarkProvider = bookmarkProvider;
        mReadingStateProvider = readingStateProvider;
        mAudioPlayerServiceStatePublisher = audioPlayerServiceStatePublisher;
        mAudioPlayerServiceFinisher = audioPlayerServiceFinisher;
        mLibrarySyncManager = librarySyncManager;
        mRakutenRewardDelegate = rakutenRewardDelegate;
    }

    /**
     * Closes the item (and sends the unsent entitlements when submitReadingState) off the main
     * thread; emits true on the main thread once done. Sideloaded books and previews never enable
     * the finish reward.
     */
    public Single<Boolean> markAsFinished(Activity activity, LibraryItem libraryItem, boolean submitReadingState) {
        return Single.fromCallable(() -> {
            updatePriorityTimestamp(libraryItem);
            mContentProvider.closeContent(libraryItem);
            if (submitReadingState) {
                mContentProvider.sendUnsentEntitlements();
            }
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(marked -> {
                    if (!libraryItem.getContent().isSideloaded() && !libraryItem.isPreview()) {
                        mRakutenRewardDelegate.enableFinishBookReward(libraryItem.getId());
                    }
                });
    }

    /**
     * The timestamp and unread state are written before the unsent entitlements are sent, so the
     * send includes them. Emits true on the main thread.
     */
    public Single<Boolean> markAsUnread(Activity activity, LibraryItem item) {
        return Single.fromCallable(() -> {
            updatePriorityTimestamp(item);
            mContentProvider.markAsUnread(item);
            mContentProvider.sendUnsentEntitlements();
            return true;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void updatePriorityTimestamp(LibraryItem item) {
        long timestamp = DateUtil.getStandardDate();
        item.setPriorityTimestamp(timestamp);
        mReadingStateProvider.updatePriorityTimestamp(item.getEntitlementId(), timestamp);
    }

    /**
     * Opens the preview loading page, which fetches the free preview (or the owned copy) and
     * opens it.
     */
    public void openInstantPreviewWithLoadingScreen(Activity activity, String contentId, ContentType contentType, String imageId, Origin origin) {
        Intent intent = new Intent(activity, PreviewDownloadingPage.class);
        intent.putExtra("ContentID", contentId);
        intent.putExtra("ContentType", contentType);
        intent.putExtra("INTENT_PARAM_IMAGE_ID", imageId);
        if (origin != null) {
            intent.putExtra("Origin", origin);
        }
        activity.startActivityForResult(intent, 264);
    }

    /**
     * True when the download is complete, or when nothing is queued or hidden for the content and
     * an ePub of level 2 or above exists.
     */
    public boolean isOpenable(Content content) {
        if (content == null) {
            return false;
        }
        String id = content.getId();
        // Queue status from the download status publisher; a queued hidden download is not NOT_IN_QUEUE.
        DownloadStatus status = mDownloadStatusPublisher.get(content).getQueueStatus();
        return status.isComplete()
                || (status == DownloadStatus.NOT_IN_QUEUE
                && mEPubUtil.getHighestExistingEPubLevel(id) >= 2);
    }

    public void sendUnsyncedEntitlements() {
        Completable.fromAction(mContentProvider::sendUnsentEntitlements)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> Log.e(TAG, "Error sending unsynced entitlements", e));
    }

    /**
     * Sideloaded books get full access and a persistent entitlement for the given revision, which is also their
     * cross revision (the entitlements cache keeps no entitlement without one).
     */
    public ReadableEntitlement createSideloadedEntitlement(String revisionId) {
        ReadableEntitlement entitlement = new ReadableEntitlement();
        entitlement.mId = UUID.randomUUID().toString();
        entitlement.mAccessibility = ReadableEntitlementAccessibility.Full;
        entitlement.mRevisionId = revisionId;
        entitlement.mCrossRevisionId = revisionId;
        Period period = new Period();
        period.mStartDate = 0L;
        period.mEndDate = Long.MAX_VALUE;
        entitlement.mActivePeriod = period;
        entitlement.mIsRemoved = false;
        entitlement.mIsLocked = false;
        entitlement.mStatus = ReadableEntitlementStatus.Active;
        // Marked as already sent: the server never sees sideloaded entitlements.
        entitlement.mIsSentToServer = true;
        entitlement.mIsTransient = false;
        entitlement.mDateCreated = DateUtil.getStandardDate();
        return entitlement;
    }

    /**
     * Same active, already-sent entitlement as a sideloaded one, for the revision and its cross
     * revision, with the given access.
     */
    public ReadableEntitlement createEntitlement(String revisionId, String crossRevisionId, ReadableEntitlementAccessibility accessibility) {
        ReadableEntitlement entitlement = createSideloadedEntitlement(revisionId);
        entitlement.mCrossRevisionId = crossRevisionId;
        entitlement.mAccessibility = accessibility;
        return entitlement;
    }

    /**
     * Stores a fresh reading state with zero counters for the entitlement, then saves the
     * entitlement, reading state, content and bookmark, in that order.
     */
    public void saveLibraryItem(LibraryItem libraryItem, ReadableEntitlement entitlement, ReadingStatus readingStatus) {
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
        if (statusInfo.mReadingStatus != null) {
            libraryItem.setReadingStatus(statusInfo.mReadingStatus);
        }
        mEntitlementsProvider.saveEntitlements(Collections.singletonList(entitlement));
        mReadingStateProvider.saveReadingState(readingState);
        mContentProvider.saveContent(libraryItem.getContent());
        mBookmarkProvider.saveBookmark(libraryItem.getBookmark());
    }

    /**
     * Emits whether the server accepted the conversion; on acceptance the library is synced and
     * the local ePubs are deleted. The server call runs on the subscriber's thread.
     */
    @SuppressWarnings("unchecked")
    public Single<Boolean> convertToPreview(String entitlementId, String volumeId) {
        return Single.fromCallable(() -> mOneStore.convertToPreview(entitlementId))
                .flatMap(accepted -> accepted
                        ? (Single<Boolean>) mLibrarySyncManager.doLibrarySyncAndTrackContentsAdded(volumeId)
                        : Single.just(false))
                .doOnSuccess(success -> {
                    if (success) {
                        mEPubUtil.deleteVolumeEPubs(volumeId, true);
                    }
                });
    }
}
