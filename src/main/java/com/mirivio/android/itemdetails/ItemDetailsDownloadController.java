/*
 * Tracks and drives the download of one content item for the item-details screen. The constructor
 * injects its collaborators from the app component. startListeningToDownloadUpdates sends each
 * change in queue status to the listener on the main thread; on completion it reloads the item in
 * the background and passes the newer library item to onContentUpdated. The click listeners read
 * the current status once and then pause the download, queue it at the front, or show the
 * expired-borrowed-book dialog. One SerialDisposable holds the status subscription, so starting
 * again replaces the earlier one.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;
import android.view.View;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.itemdetails.buttonscontroller.ItemDetailsButtonClickListener;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

public class ItemDetailsDownloadController {
    /**
     * These fields are set by the app component's inject call in the constructor, so they are not
     * ready until that call has run.
     */
    NewDownloadManager mDownloadManager;
    DownloadStatusPublisher mDownloadStatusPublisher;
    SaxLiveContentProvider mContentProvider;
    ConnectionUtil mConnectionUtil;
    PriceProvider mPriceProvider;
    private final ItemDetailsDownloadListener mIddListener;
    private final SerialDisposable mDisposable;
    /**
     * Used both to pause the download and to reload content after it completes.
     */
    private final String mContentId;

    public ItemDetailsDownloadController(String contentId, ItemDetailsDownloadListener downloadListener) {
        Application.getAppComponent().inject(this);
        this.mContentId = contentId;
        this.mIddListener = downloadListener;
        this.mDisposable = new SerialDisposable();
    }

    public void startListeningToDownloadUpdates(Content content) {
        // distinctUntilChanged on queue status drops events that repeat the previous status, so
        // the listener sees only transitions. Buffering under backpressure keeps every event while
        // the main thread catches up.
        this.mDisposable.set(this.mDownloadStatusPublisher.getAndObserve(content).distinctUntilChanged(DownloadEvent::getQueueStatus).onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread()).subscribe((event) -> {
            // A complete event goes to handleContentUpdate instead of onDownloadStatusChanged.
            if (event.isComplete()) {
                this.handleContentUpdate();
            } else {
                this.mIddListener.onDownloadStatusChanged(content, event.getQueueStatus());
            }

        }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error listening to download status updates")));
    }

    public DownloadClickListener getDownloadClickListener() {
        return new DownloadClickListener();
    }

    public void unsubscribeFromDownloadStatusUpdates() {
        RxHelper.unsubscribe(this.mDisposable.get());
    }

    View.OnClickListener getDownloadToggleClickListener(ContentHolderInterface contentHolder, Activity activity) {
        return new DownloadToggleClickListener(contentHolder, activity);
    }

    private void handleContentUpdate() {
        // Handles a null listener passed to the constructor.
        if (this.mIddListener == null) {
            return;
        }

        (new AsyncResultTask<LibraryItem>() {
            private LibraryItem getLibraryItem(boolean shouldFetchEPubData) {
                // Reloads the content by mContentId as a Volume, with or without ePub data as
                // requested.
                Content newContent = ItemDetailsDownloadController.this.mContentProvider.getContentWithEPubData(ItemDetailsDownloadController.this.mContentId, ContentType.Volume, shouldFetchEPubData, true);
                return ItemDetailsDownloadController.this.mContentProvider.getLibraryItem(newContent, true);
            }

            // Tries first with ePub data and falls back to loading without it; if both attempts
            // throw, it logs the failure and returns null.
            protected LibraryItem createResult() {
                try {
                    return this.getLibraryItem(true);
                } catch (Exception e) {
                    try {
                        return this.getLibraryItem(false);
                    } catch (Exception e1) {
                        Log.e(ItemDetailsDownloadController.class.getName(), "Could not retrieve newer Content after download was complete");
                        return null;
                    }
                }
            }

            protected void onPostExecute(LibraryItem newer) {
                // A null result means both loads failed, and the listener is not called.
                if (newer != null) {
                    ItemDetailsDownloadController.this.mIddListener.onContentUpdated(newer);
                }

            }
        }).submit(new Void[0]);
    }

    public interface ItemDetailsDownloadListener {
        void onDownloadStatusChanged(Content content, DownloadStatus status);

        void onContentUpdated(LibraryItem item);
    }

    private class DownloadToggleClickListener implements View.OnClickListener {
        private final ContentHolderInterface mContentHolder;
        private final DownloadClickListener mDownloadClickListener;
        private final Activity mActivity;

        DownloadToggleClickListener(final ContentHolderInterface contentHolder, final Activity activity) {
            this.mDownloadClickListener = new DownloadClickListener();
            this.mContentHolder = contentHolder;
            this.mActivity = activity;
        }

        public void onClick(final View view) {
            // Only the first status event is used. A COMPLETE status is filtered out, so clicking
            // a finished download does nothing. If the publisher completes without emitting,
            // firstOrError passes an error to the error action.
            ItemDetailsDownloadController.this.mDownloadStatusPublisher.getAndObserve(this.mContentHolder.getContent()).firstOrError().map(DownloadEvent::getQueueStatus).filter(status -> {
                return status != DownloadStatus.COMPLETE;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((status) -> {
                // An in-progress download is paused by mContentId. Otherwise the download is
                // queued, unless the holder is a library item whose borrowed book has expired, in
                // which case the dialog is shown instead.
                if (status.isInProgress()) {
                    ItemDetailsDownloadController.this.mDownloadManager.pause(new String[]{ItemDetailsDownloadController.this.mContentId});
                } else {
                    if (!(this.mContentHolder instanceof LibraryItem) || !((LibraryItem)this.mContentHolder).isBorrowedBookExpired()) {
                        this.mDownloadClickListener.call(view, this.mContentHolder, this.mActivity);
                        return;
                    }

                    (new OverDriveDialogShower(this.mActivity)).showDialog();
                }

            }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error fetching download status"));
        }
    }

    public class DownloadClickListener implements ItemDetailsButtonClickListener {
        DownloadClickListener() {
        }

        public void call(View view, ContentHolderInterface contentHolder, Activity activity) {
            // The library item is looked up on an I/O thread; a null result makes the Maybe
            // complete empty, so nothing is queued.
            Maybe.fromCallable(() -> {
                return ItemDetailsDownloadController.this.mContentProvider.getLibraryItem(contentHolder.getContent(), true);
            }).subscribeOn(Schedulers.io()).subscribe((item) -> {
                ItemDetailsDownloadController.this.mDownloadManager.queueAtFront(item, activity);
            }, RxHelper.errorAction(this.getClass().getSimpleName(), "Error enqueuing download"));
        }
    }
}
