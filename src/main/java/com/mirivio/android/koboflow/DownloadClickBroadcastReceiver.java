/*
 * Handles the broadcast sent when a downloadable item is clicked, and decides whether to open the
 * book, open its store information page, queue, pause or resume a download, retry a failed
 * download, or show a dialog. onReceive injects the dependencies once and then hands matching
 * broadcasts to handleItemClicked. handleItemClicked reads the intent extras, looks up the library
 * item and its current download event, and settles expired loans and lapsed subscriptions first.
 * If storage is available, the remaining decision runs inside a StatelessAsyncTask; otherwise a
 * storage dialog is shown. Confirmation dialogs carry the original intent, with its confirmation
 * extra already set, so that if that intent comes back the same question is not asked again.
 */
package com.mirivio.android.koboflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.download.DownloadType;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadEvent;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

public class DownloadClickBroadcastReceiver extends BroadcastReceiver {

    /**
     * compareAndSet on this flag lets only the first broadcast run inject(this), even if two
     * broadcasts arrive at once.
     */
    private final AtomicBoolean isInjected = new AtomicBoolean(false);
    @Inject SaxLiveContentProvider mContentProvider;
    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject EPubUtil mEPubUtil;
    @Inject Analytics mAnalytics;
    @Inject NewDownloadManager mDownloadManager;
    @Inject BlockingDownloadStatusPublisher mDownloadStatusPublisher;
    @Inject Navigation mNavigation;
    @Inject ConnectionUtil mConnectionUtil;
    @Inject ActivitiesManager mActivitiesManager;

    /**
     * Time in epoch milliseconds of the last book opened through openVolume, kept on this receiver
     * instance; it starts at 0, so the first open is never blocked.
     */
    long lastClicktime;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // inject lazily, only on the first broadcast received
        if (isInjected.compareAndSet(false, true)) {
            // This must run before handleItemClicked, which immediately uses the content provider
            // and the status publisher.
            Application.getAppComponent().inject(this);
        }

        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals("com.mirivio.android.DownloadableItemClicked")) {
            handleItemClicked(context, intent);
        }
    }

    private void handleItemClicked(final Context context, final Intent intent) {
        final String volumeID = intent.getStringExtra("ContentID");
        // All boolean extras default to false when absent, so a bare intent counts as a plain
        // non-button click from outside the library.
        final boolean isClickFromButton = intent.getBooleanExtra("DOWNLOAD_BUTTON_CLICKED_PARAM", false);
        final boolean isFromLibrary = intent.getBooleanExtra("IS_FROM_LIBRARY", false);
        final boolean isPreview = intent.getBooleanExtra("IS_PREVIEW", false);
        final boolean addClearTopFlag = intent.getBooleanExtra("ADD_CLEAR_TOP_FLAG", false);
        final ContentType contentType =  (ContentType) intent.getSerializableExtra("ContentType");
        final String slug =  intent.getStringExtra("Slug");
        final LibraryItem item = mContentProvider.getLibraryItem(volumeID);
        // The status publisher is asked even when no library item exists, in which case it gets
        // null content.
        final DownloadEvent event = mDownloadStatusPublisher.get(item != null ? item.getContent() : null);
        // The book counts as openable once its download event is complete, whatever the queue
        // status is.
        final boolean isOpenable = event.isComplete();
        final com.garridex.readerlibrary.content.DownloadStatus downloadStatus = event.getQueueStatus();

        // These two checks run before the storage check, so expired loans and lapsed subscriptions
        // are handled even when storage is unavailable.
        if (item != null && item.isBorrowedBookExpired()) {
            mNavigation.goToInformationPage(context, item, volumeID, true, item.getContent().getType(), item.getCrossRevisionId(), null, Origin.NOT_APPLICABLE);
            return;
        } else if (mSubscriptionProvider.isBookInLibraryFromSubscription(volumeID) && mSubscriptionProvider.isPastCancellationDate()) {
            showDialog(context, volumeID, R.id.subs_books_cancellation_dialog);
            return;
        }

        //The logic here determines what action should be taken once we are pretty sure that we can download the book.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The decision is submitted as a task, so every result, including dialogs, is
                // started from doTask rather than from onReceive directly.
                new StatelessAsyncTask() {
                    @Override
                    protected void doTask() {
                        final int highestExistingEPubLevel = mEPubUtil.getHighestExistingEPubLevel(volumeID);
                        Intent dialogIntent = null;
                        try {
                            // A click that does not come from the download button opens the book
                            // when it is openable, or otherwise opens the information page unless
                            // it comes from the library; a library click on an unopenable book
                            // falls through to the download handling below, as a button click
                            // does.
                            if (!isClickFromButton) {
                                if (isOpenable) {
                                    openVolume(volumeID, addClearTopFlag);
                                    return;
                                } else if (!isFromLibrary) {
                                    openInformationPage(volumeID, addClearTopFlag);
                                    return;
                                }
                            }

                            if (downloadStatus == com.garridex.readerlibrary.content.DownloadStatus.FAILED) { // Retryable
                                final boolean isConfirmed = intent.getBooleanExtra("IS_QUEUE_DOWNLOAD_CONFIRMED_PARAM", false);
                                if (!isConfirmed) {
                                    // The flag is set before buildDialogIntent so that the URI
                                    // stored as the retry intent already carries it; when that
                                    // intent is received again, the isConfirmed branch queues the
                                    // download at the front instead of showing the dialog again.
                                    intent.putExtra("IS_QUEUE_DOWNLOAD_CONFIRMED_PARAM", true);
                                    dialogIntent = buildDialogIntent(context,
                                            R.string.something_went_wrong,
                                            R.string.notavailable_imreading_dialog_message,
                                            R.string.cancel, R.string.try_again,
                                            intent);
                                } else {
                                    mDownloadManager.queueAtFront(item, mActivitiesManager.getForegroundActivity());
                                }
                            } else if (downloadStatus.isInProgress()) { // Downloading
                                // A click on a download in progress pauses it.
                                mDownloadManager.pause(volumeID);
                            } else if (downloadStatus.isResumable()) { // Partially downloaded
                                // This uses the same confirm-once pattern as the failed case, but
                                // the dialog appears only on a 3G connection; on any other
                                // connection, or after confirming, the partial download is queued
                                // again.
                                final boolean isConfirmed = intent.getBooleanExtra("IS_3G_CONFIRMED_PARAM", false);
                                // ask to switch to 3g
                                if (mConnectionUtil.is3GConnected() && !isConfirmed) {
                                    intent.putExtra("IS_3G_CONFIRMED_PARAM", true);
                                    dialogIntent = buildDialogIntent(context,
                                            R.string.library_sync_dialog_title,
                                            DownloadType.BOOK.getUIMessageResource(),
                                            R.string.library_3g_download_cancel,
                                            R.string.library_3g_download_confirm,
                                            intent);
                                } else {
                                    mDownloadManager.queue(item, mActivitiesManager.getForegroundActivity());
                                }
                            } else {
                                // Not downloaded yet

                                if (isFromLibrary && (highestExistingEPubLevel < 2) && !mEPubUtil.isEpubSideloaded(volumeID)) {
                                    // Only library clicks queue here, when the highest existing
                                    // EPub level is below 2 and the EPub is not sideloaded; for
                                    // example, a library click on a sideloaded book skips this
                                    // branch and opens the information page or the book instead.
                                    mDownloadManager.queue(item, mActivitiesManager.getForegroundActivity());
                                } else if (isClickFromButton || isPreview) {
                                    openInformationPage(volumeID, addClearTopFlag);
                                } else {
                                    openVolume(volumeID, addClearTopFlag);
                                }
                            }

                        } catch (Exception e) {
                            Log.e(this.getClass().getName(), "Error handling item click", e);
                            // Any exception in the decision replaces a pending dialog with a
                            // generic error that has only an OK button, because a retry id of 0
                            // yields a null retry label and no retry intent is passed.
                            dialogIntent = buildDialogIntent(context, R.string.error_dialog_title, R.string.action_could_not_be_completed, R.string.ok, 0, null);
                        }

                        if (dialogIntent != null) {
                            context.startActivity(dialogIntent);
                        }
                    }

                    private void openVolume(String volumeId, boolean addClearTopFlag)
                    {
                        long curTime = System.currentTimeMillis();
                        // Worked example: an open at 10000 ms sets lastClicktime; a click at 11500
                        // ms (1500 ms later) is dropped, and one at 13500 ms (3500 ms later) opens
                        // the book.
                        if (curTime - lastClicktime < 3000) {
                            return; // avoid double clicking
                        }
                        lastClicktime = System.currentTimeMillis();
                        launchIntent(volumeId, "com.mirivio.android.LaunchRead", addClearTopFlag);
                    }

                    private void openInformationPage(String volumeId, boolean addClearTopFlag)
                    {
                        // The information page intent comes from Navigation, using the content
                        // type and slug read from the broadcast.
                        Intent intent = mNavigation.createSlideoutWebStoreInformationPageIntent(context, volumeId, 
                                null, contentType, slug, null, "DownloadListener", Origin.NOT_APPLICABLE, false);
                        launchIntent(intent, addClearTopFlag);
                    }
                    
                    private void launchIntent(String volumeId, String action, boolean addClearTopFlag)
                    {
                        Intent intent = new Intent(action);
                        intent.setPackage(context.getPackageName());
                        // ContentID is added only when the volume id is non-empty, so a null or
                        // empty id gives an intent with just the action and the package.
                        if (!TextUtils.isEmpty(volumeId)) {
                            intent.putExtra("ContentID", volumeId);
                        }
                        launchIntent(intent, addClearTopFlag);
                    }

                    private void launchIntent(Intent intent, boolean addClearTopFlag)
                    {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context is a receiver's
                        // context, not an Activity; CLEAR_TOP is added only when the broadcast
                        // asked for it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (addClearTopFlag) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        }
                        context.startActivity(intent);
                    }

                }.submit();
            }
        };

        //if we are about to open the book, a different message is needed.
        final int usbStorageMessageId = downloadStatus == com.garridex.readerlibrary.content.DownloadStatus.COMPLETE?
                R.string.usb_storage_message_for_opening_book: R.string.usb_storage_message_for_downloading_book;
        
        // With storage missing nothing is queued or opened, and the message differs only by
        // whether the queue status is COMPLETE.
        if (Application.getAppComponent().fileUtil().isStorageAvailable()) {
            runnable.run();
        } else {
            Intent dialogIntent = buildDialogIntent(
                    context,
                    R.string.usb_storage_title, 
                    usbStorageMessageId,
                    R.string.ok, 0, null);
            context.startActivity(dialogIntent);
        }
    }

    /**
     * Every dialog built here uses the download error dialog id; passing 0 for a string id leaves
     * that extra null, and the retry intent is stored as an intent-scheme URI string.
     */
    Intent buildDialogIntent(Context context, int titleId, int messageId, int okId, int retryId, Intent retryIntent) {
        final String title = safeGetString(context, titleId);
        final String message = safeGetString(context, messageId);
        final String ok = safeGetString(context, okId);
        final String retry = safeGetString(context, retryId);

        Intent dialogIntent = new Intent("com.mirivio.android.LaunchShowDialog");
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        dialogIntent.putExtra("DIALOG_ID_INTENT_PARAM", R.id.download_error_dialog);
        dialogIntent.putExtra("TITLE_PARAM", title);
        dialogIntent.putExtra("MESSAGE_PARAM", message);
        dialogIntent.putExtra("OK_PARAM", ok);
        dialogIntent.putExtra("RETRY_PARAM", retry);
        if(retryIntent != null) {
            dialogIntent.putExtra("RETRY_INTENT_PARAM", retryIntent.toUri(Intent.URI_INTENT_SCHEME));
        }
        return dialogIntent;
    }

    /**
     * Unlike buildDialogIntent, this sends no text and only the volume id and dialog id, so the
     * dialog supplies its own content.
     */
    private void showDialog(Context context, String volumeId,
            int dialogId) {
        Intent intent = new Intent("com.mirivio.android.LaunchShowDialog");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.mirivio.androidVolumeIdToDownload", volumeId);
        intent.putExtra("DIALOG_ID_INTENT_PARAM", dialogId);
        context.startActivity(intent);
    }

    private String safeGetString(Context context, int titleId) {
        final String title;
        // 0 is treated as no resource, which gives null instead of a lookup of resource id 0.
        if (titleId == 0) {
            title = null;
        }
        else {
            title = context.getString(titleId);
        }
        return title;
    }

}
