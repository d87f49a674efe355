/*
 * Turns a tap on a volume into one action: opening it, queueing, resuming or pausing its download,
 * opening an information or recommendations page, or showing a dialog. The public onClick reads
 * the volume's DownloadStatus and runs the expired-borrow and subscription checks unless a
 * complete volume may be opened. It then checks storage and hands off to handleClick, whose
 * StatelessAsyncTask picks the action by status. Each confirmation dialog's positive action calls
 * the private onClick again with one confirmed flag set, so the status is read afresh and that
 * dialog is not repeated. Opening goes through DownloadClickHandlerHelper.launchRead, throttled by
 * a per-instance lastClickTime.
 */
package com.mirivio.android.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;

import javax.inject.Inject;

/**
 * Handles a click on a volume.
 * <p/>
 * After calling the {@link DownloadClickHandler#onClick} method, depending on the download state, the volume
 * is opened, its download is started, queued, resumed or paused, the information page is opened,
 * or a dialog is shown.
 * <p>
 * The goal is that none of the main screens need to know about this logic or have any responsibilities in calling this
 */
public class DownloadClickHandler {

    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    EPubUtil mEPubUtil;

    public DownloadClickHandler() {
        Application.getAppComponent().inject(this);
    }

    /**
     * Time in milliseconds of the last accepted open, shared by all clicks on this instance; it
     * starts at 0, so the first open always passes the three-second check in openVolume.
     */
    private long lastClickTime;

    /**
     * Entry point for a fresh tap: all three confirmed flags are false, so any failed-retry,
     * out-of-space or mobile-data dialog that applies is shown before the download is touched.
     */
    public void onClick(final Activity activity, final String volumeID, final boolean isProgressiveDownload, final ContentType contentType, final String slug, final boolean preventOpening) {
        onClick(activity, volumeID, isProgressiveDownload, contentType, slug, preventOpening, false, false, false);
    }

    /**
     * Re-entered by dialog actions with one flag set to true; the flags only skip their own
     * dialog, so the status lookup and all other checks run again on each pass.
     */
    private void onClick(final Activity activity, final String volumeID, final boolean isProgressiveDownload, final ContentType contentType, final String slug, final boolean preventOpening,
            final boolean isQueueDownloadConfirmed, final boolean isResumeDownloadConfirmed, final boolean is3GConfirmed) {
        final DownloadStatus downloadStatus = getDownloadStatusForVolume(volumeID);

        // The borrow and subscription checks are skipped only for a COMPLETE volume that may be
        // opened; with preventOpening set they run even for complete volumes.
        if (!(downloadStatus == DownloadStatus.COMPLETE) || preventOpening) {
            LibraryItem libraryItem = mContentProvider.getLibraryItem(volumeID);
            // An expired borrowed item goes straight to its information page, and nothing is
            // opened or queued.
            if (libraryItem != null && libraryItem.isBorrowedBookExpired()) {
                Application.getAppComponent().navigationHelper().goToInformationPage(activity, null, volumeID, true, libraryItem.getContent().getType(), null, null, Origin.NOT_APPLICABLE);
                return;
            }

            if (mSubscriptionProvider.areSubsAvailable() && mSubscriptionProvider.isBookInLibraryFromSubscription(volumeID)) {
                boolean isSubscriptionDialogBeingDisplayed = new SubscriptionDialogBuilder(Application.getAppComponent().subscriptionDialogContextFactory().create(volumeID), activity)
                        .errorRunnable(Application.getAppComponent().librarySyncManager()::doLibrarySyncIfNeeded).showDialogIfApplicable();
                if (!isSubscriptionDialogBeingDisplayed) {
                    return;
                }
            }
        }

        // Without available storage nothing is opened or queued; the message differs only by
        // whether the download is COMPLETE, and the dialog has no retry button because retryText
        // is 0.
        if (Application.getAppComponent().fileUtil().isStorageAvailable()) {
            handleClick(activity, volumeID, isProgressiveDownload, downloadStatus, contentType, slug, preventOpening, isQueueDownloadConfirmed, isResumeDownloadConfirmed, is3GConfirmed);
        } else {
            int message;
            if (downloadStatus == DownloadStatus.COMPLETE) {
                message = 2131297556;
            } else {
                message = 2131297554;
            }
            showDialog(activity, 2131297557, message, 2131297042, 0, null);
        }
    }

    private void handleClick(final Activity activity, final String volumeID, final boolean isProgressiveDownload, final DownloadStatus downloadStatus, final ContentType contentType, final String slug,
                            final boolean preventOpening, final boolean isQueueDownloadConfirmed, final boolean isResumeDownloadConfirmed, final boolean is3GConfirmed) {

        new StatelessAsyncTask() {

            @Override
            protected void doTask() {
                // Read before the status branches so the information-page test near the end can
                // use it; a level of 2 or more, like a sideloaded ePub, leads to the information
                // page instead of a new download.
                int fileLevel = mEPubUtil.getHighestExistingEPubLevel(volumeID);
                LibraryItem libraryItem = mContentProvider.getLibraryItem(volumeID);
                boolean isOpenable = libraryItem != null && Application.getAppComponent().bookHelper().isOpenable(libraryItem.getContent());
                try {
                    // By operator precedence this is (isOpenable && !preventOpening) || COMPLETE,
                    // so a COMPLETE volume opens even with preventOpening true, while an openable
                    // PAUSED volume with preventOpening true falls through to the status checks.
                    if (isOpenable && !preventOpening || downloadStatus == DownloadStatus.COMPLETE) {
                        openVolume(volumeID, activity);
                        return;
                    }

                    if (downloadStatus == DownloadStatus.FAILED) {

                        // The first pass shows a retry dialog; its positive action re-enters
                        // onClick with isQueueDownloadConfirmed true, which reaches the queue call
                        // below.
                        if (!isQueueDownloadConfirmed) {

                            DialogInterface.OnClickListener retryAction = (dialog, which) -> onClick(activity, volumeID, isProgressiveDownload, contentType, slug, preventOpening, true, isResumeDownloadConfirmed, is3GConfirmed);
                            showDialog(activity, 2131297398, 2131297012, 2131296517, 2131297535, retryAction);
                            return;
                        }

                        Application.getAppComponent().newDownloadManager().queue(libraryItem, activity);
                        return;
                    }

                    if (downloadStatus == DownloadStatus.PAUSED_OUT_OF_SPACE) {
                        // Same two-pass pattern as FAILED, keyed on isResumeDownloadConfirmed.
                        if (!isResumeDownloadConfirmed) {
                            DialogInterface.OnClickListener retryAction = (dialog, which) -> onClick(activity, volumeID, isProgressiveDownload, contentType, slug, preventOpening, isQueueDownloadConfirmed, true, is3GConfirmed);
                            showDialog(activity, 2131296658, 2131296657, 2131296517, 2131297535, retryAction);
                            return;
                        }
                        Application.getAppComponent().newDownloadManager().queue(libraryItem, activity);
                        return;
                    }

                    // Checked before isResumable, so a tap on an in-progress download pauses it
                    // and returns before any re-queueing.
                    if (downloadStatus.isInProgress()) {
                        Application.getAppComponent().newDownloadManager().pause(volumeID);
                        return;
                    }

                    if (downloadStatus.isResumable()) {
                        // The mobile-data dialog appears only when is3GConnected is true and not
                        // yet confirmed; otherwise the download is queued at once.
                        if (Application.getAppComponent().connectionUtil().is3GConnected() && !is3GConfirmed) {
                            DialogInterface.OnClickListener retryAction = (dialog, which) -> onClick(activity, volumeID, isProgressiveDownload, contentType, slug, preventOpening, isQueueDownloadConfirmed, isResumeDownloadConfirmed, true);
                            showDialog(activity, 2131296914, DownloadType.BOOK.getUIMessageResource(), R.string.no, R.string.yes, retryAction);
                            return;
                        }
                        Application.getAppComponent().newDownloadManager().queue(libraryItem, activity);
                        // Download tracking is sent only on this resumable path, not when queueing
                        // after FAILED, PAUSED_OUT_OF_SPACE or the final fallback.
                        Application.getAppComponent().libraryContentAnalyticsHandler().trackDownloadContent(libraryItem);
                        return;
                    }

                    if (fileLevel >= 2 || mEPubUtil.isEpubSideloaded(volumeID)) {
                        openInformationPage(volumeID, activity, contentType, slug);
                        return;
                    }

                    // Fallback for any status not handled above: the item is queued without a
                    // dialog.
                    Application.getAppComponent().newDownloadManager().queue(libraryItem, activity);
                }
                catch (Exception e) {
                    Log.e(DownloadClickHandler.class.getSimpleName(), "Error handling item click", e);
                    showDialog(activity, 2131296660, 2131296386, 2131297042, 0, null);
                }
            }
        }.submit();
    }

    protected boolean openVolume(String volumeID, Activity activity) {
        // Opens are throttled to one per 3000 ms, and lastClickTime moves only on accepted opens:
        // with opens at 10000 and 12500 ms the second gives 2500 < 3000 and returns false, while
        // one at 13100 ms gives 3100 and opens.
        if (System.currentTimeMillis() - lastClickTime < 3000) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return DownloadClickHandlerHelper.launchRead(volumeID, activity);
    }

    private void openInformationPage(String volumeID, Activity activity, ContentType contentType, String slug) {
        // The web store information page needs both a contentType and a non-empty slug; otherwise
        // the recommendations page for the volume is opened instead.
        if (contentType != null && !TextUtils.isEmpty(slug)) {
            Intent intent = Application.getAppComponent().navigationHelper().createSlideoutWebStoreInformationPageIntent(activity, volumeID, null, contentType, null, null, DownloadClickHandler.class.getSimpleName(), Origin.NOT_APPLICABLE, false);
            activity.startActivity(intent);
        } else {
            DownloadClickHandlerHelper.launchRecommendations(volumeID, activity);
        }
    }

    /**
     * Resource ids are resolved here; an id of 0 becomes a null string through safeGetString,
     * which callers use for a dialog without a retry button.
     */
    private void showDialog(Activity activity, int title, int message, int okText, int retryText, DialogInterface.OnClickListener retryAction) {
        String titleStr = safeGetString(activity, title);
        String messageStr = safeGetString(activity, message);
        String okStr = safeGetString(activity, okText);
        String retryStr = safeGetString(activity, retryText);

        DialogFactory.getDownloadErrorDialog(activity, titleStr, messageStr, okStr, retryStr, null, retryAction, false).show(activity);
    }

    /**
     * The status the download status publisher holds for the volume's library item; a volume
     * that is not in the library is not in the download queue.
     */
    private DownloadStatus getDownloadStatusForVolume(String volumeID) {
        LibraryItem libraryItem = mContentProvider.getLibraryItem(volumeID);
        return libraryItem == null ? DownloadStatus.NOT_IN_QUEUE
                : Application.getAppComponent().blockingDownloadStatusPublisher().get(libraryItem.getContent()).getQueueStatus();
    }

    /**
     * 0 means no resource, so null is returned instead of looking up id 0.
     */
    private String safeGetString(Context context, int resource) {
        return (resource == 0) ? null : context.getString(resource);
    }

}
