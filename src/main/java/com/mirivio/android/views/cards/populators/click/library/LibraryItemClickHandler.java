/*
 * Decides what a tap on a library item does and reports it, with the choice between download
 * button and card fixed at construction. A card tap opens the content when BookHelper says it is
 * openable and sends click analytics. Otherwise, and for the download button, the handler reads
 * the item's current download status once and either queues a download, sending download analytics
 * first, or, for the download button only, pauses one already in progress. Each tracked action
 * gets both the attribute-based and the GA4 call on the analytics handler.
 */
package com.mirivio.android.views.cards.populators.click.library;

import android.app.Activity;
import android.content.Intent;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.constants.enums.ItemClickedOrigin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

public class LibraryItemClickHandler {
    private static final String TAG = LibraryItemClickHandler.class.getSimpleName();
    private final BookHelper mBookHelper;
    private final NewDownloadManager mNewDownloadManager;
    private final ContentOpener mContentOpener;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final LibraryContentAnalyticsHandler mLibraryContentAnalyticsHandler;
    /**
     * Fixed for the handler's life; selects between the two click paths in onClick.
     */
    private final boolean mIsFromDownloadButton;
    private final Activity mActivity;
    private final Intent mExtras;
    /**
     * Screen origin for pause analytics: UNKNOWN's analytics value when no Intent was passed,
     * otherwise the EXTRA_SCREEN_ORIGIN string, which Intent.getStringExtra returns as null when
     * that extra is absent.
     */
    private final String mOrigin;
    private final DownloadButtonAnalyticsHandler mDownloadButtonAnalyticsHandler;

    LibraryItemClickHandler(BookHelper bookHelper,
                            NewDownloadManager newDownloadManager,
                            ContentOpener contentOpener,
                            DownloadStatusPublisher downloadStatusPublisher,
                            DownloadButtonAnalyticsHandler downloadButtonAnalyticsHandler,
                            LibraryContentAnalyticsHandler libraryContentAnalyticsHandler,
                            boolean isFromDownloadButton,
                            Intent extras,
                            Activity activity) {
        mBookHelper = bookHelper;
        mNewDownloadManager = newDownloadManager;
        mContentOpener = contentOpener;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mLibraryContentAnalyticsHandler = libraryContentAnalyticsHandler;
        mIsFromDownloadButton = isFromDownloadButton;
        mActivity = activity;
        mExtras = extras;
        mOrigin = extras == null ? ItemClickedOrigin.UNKNOWN.getAnalyticsValue() : extras.getStringExtra("EXTRA_SCREEN_ORIGIN");
        mDownloadButtonAnalyticsHandler = downloadButtonAnalyticsHandler;
    }

    public void onClick(LibraryItem item) {
        if (mIsFromDownloadButton) {
            handleDownloadButtonClick(item);
        } else {
            handleCardItemClick(item);
        }
    }

    /**
     * On a card, a tap on content that is not openable never pauses: if a download is already in
     * progress the tap does nothing, otherwise download analytics are sent and the item is queued.
     * For openable content, loading is subscribed first, then click analytics are sent without
     * waiting for loading to finish.
     */
    private void handleCardItemClick(LibraryItem item) {
        if (mBookHelper.isOpenable(item.getContent())) {
            mContentOpener.loadContent(mActivity, item.getContent(), mExtras)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "Error Handling Card Item Click"));
            mLibraryContentAnalyticsHandler.trackItemClicked(item);
            mLibraryContentAnalyticsHandler.trackItemClickedGA4(item);
        } else {
            isDownloadInProgress(item.getContent())
                    .subscribe(isInProgress -> {
                        if (!isInProgress) {
                            trackDownloadContent(item);
                            mNewDownloadManager.queue(item, mActivity);
                        }
                    }, RxHelper.errorAction(TAG, "Error Handling Card Item Click"));
        }
    }

    /**
     * Toggles the download: an in-progress status means pause by item ID with pause analytics,
     * anything else means queue with download analytics. For example, a first tap on an idle item
     * queues it, and a later tap that reads an in-progress status pauses it.
     */
    private void handleDownloadButtonClick(LibraryItem libraryItem) {
        isDownloadInProgress(libraryItem.getContent()).subscribe(isInProgress -> {
            if (isInProgress) {
                trackDownloadPaused(libraryItem);
                mNewDownloadManager.pause(libraryItem.getId());
            } else {
                trackDownloadContent(libraryItem);
                mNewDownloadManager.queue(libraryItem, mActivity);
            }
        }, RxHelper.errorAction(TAG, "Error Handling download button click"));
    }

    /**
     * Takes only the first event from the publisher's status stream and maps its queue status
     * through DownloadStatus.isInProgress. firstOrError makes the Single fail if the stream
     * completes without an event; callers then only log the error, so the click has no effect.
     */
    private Single<Boolean> isDownloadInProgress(Content content) {
        return mDownloadStatusPublisher.getAndObserve(content)
                .map(DownloadEvent::getQueueStatus)
                .firstOrError()
                .map(DownloadStatus::isInProgress);
    }

    /**
     * Falls back to UNKNOWN's analytics value when StringUtil.isEmpty reports the stored origin as
     * empty.
     */
    private void trackDownloadPaused(LibraryItem libraryItem) {
        mDownloadButtonAnalyticsHandler.trackPauseDownloadAttribute(libraryItem,
                StringUtil.isEmpty(mOrigin) ? ItemClickedOrigin.UNKNOWN.getAnalyticsValue() : mOrigin);
    }

    /**
     * Sends both the attribute-based and the GA4 download event; each caller invokes this just
     * before queueing.
     */
    private void trackDownloadContent(LibraryItem item) {
        mLibraryContentAnalyticsHandler.trackDownloadContent(item);
        mLibraryContentAnalyticsHandler.trackDownloadContentGA4(item);
    }
}
