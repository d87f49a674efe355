/*
 * Interactive QueueErrorHandler that turns validation outcomes into dialogs and navigation on one
 * Activity. Validations pass in callbacks or observers and the dialog buttons feed the user's
 * choice back: the mobile-data prompt runs onYes or onNo, and the retry dialog completes the given
 * SingleObserver with true for try again or false for cancel. Subscription problems go to
 * SubscriptionDialogBuilder, whose error action asks for a library sync if needed. Storage
 * problems choose between a low-space message and a storage-unavailable message.
 */
package com.mirivio.android.download.validator;

import android.app.Activity;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogBuilder;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;
import com.mirivio.android.util.FileSizeUtil;

import io.reactivex.SingleObserver;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DialogQueueErrorHandler implements QueueErrorHandler{

    /**
     * Every dialog, string lookup and navigation call uses this Activity.
     */
    private final Activity mActivity;
    private final FileSizeUtil mFileSizeUtil;
    private final Navigation mNavigation;
    private final LibrarySyncManager mLibrarySyncManager;

    DialogQueueErrorHandler(Activity activity, FileSizeUtil fileSizeUtil, Navigation navigation, LibrarySyncManager librarySyncManager) {
        mActivity = activity;
        mFileSizeUtil = fileSizeUtil;
        mNavigation = navigation;
        mLibrarySyncManager = librarySyncManager;
    }

    @Override
    public void showConnectionErrorDialog() {
        DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
    }

    @Override
    public void show3GDialog(LibraryItem  item, Runnable onYes, Runnable onNo) {
        String message = getStringWithSize(item);
        DialogFactory.getConfirmDownloadDialog(mActivity, message, onYes, onNo).show(mActivity);
    }

    @Override
    public void goToItemDetails(Content content) {
        // Passes the content's own id, type and cross-revision id to the information page, with
        // Origin.NOT_APPLICABLE as the origin.
        mNavigation.goToInformationPage(mActivity, content, content.getId(), true,
                content.getType(), content.getCrossRevisionId(), null, Origin.NOT_APPLICABLE);
    }

    @Override
    public void showSubsDialogs(SubscriptionDialogContext context) {
        new SubscriptionDialogBuilder(context, mActivity)
                .errorRunnable(mLibrarySyncManager::doLibrarySyncIfNeeded)
                .showDialogIfApplicable();
    }

    @Override
    public void showStorageNotAvailableDialog(DownloadStatus status, boolean warnTooLowSpace) {
        // warnTooLowSpace selects the out-of-space warning; otherwise the storage-unavailable
        // texts are used and status picks the message.
        if (warnTooLowSpace) {
            showDialog(
                    R.string.epub_download_out_of_space_warning_dialog_title,
                    R.string.epub_download_out_of_space_warning_dialog_message,
                    R.string.ok
            );
        } else {
            // A COMPLETE status gives the message about opening the book; any other status gives
            // the downloading message.
            showDialog(
                    R.string.usb_storage_title,
                    status == DownloadStatus.COMPLETE ? R.string.usb_storage_message_for_opening_book : R.string.usb_storage_message_for_downloading_book,
                    R.string.ok
            );
        }
    }

    @Override
    public void showRetryDownloadFailedDialog(SingleObserver responseObserver) {
        String title = mActivity.getString(R.string.something_went_wrong);
        String message = mActivity.getString(R.string.notavailable_imreading_dialog_message);
        String leftBtn = mActivity.getString(R.string.cancel);
        String rightBtn = mActivity.getString(R.string.try_again);
        // The cancel button completes the observer with false and the try-again button with true,
        // which is what a waiting validation receives.
        DialogFactory.getDownloadErrorDialog(mActivity, title, message, leftBtn, rightBtn,
                (dialog, which) -> responseObserver.onSuccess(Boolean.FALSE),
                (dialog, which) -> responseObserver.onSuccess(Boolean.TRUE),
                false).show(mActivity);
    }

    private void showDialog(int titleId, int messageId, int buttonId) {
        String title = mActivity.getString(titleId);
        String message = mActivity.getString(messageId);
        String button = mActivity.getString(buttonId);
        // A single button with no listeners, so these dialogs report nothing back to any caller.
        DialogFactory.getDownloadErrorDialog(mActivity, title, message, button, null, null, null, false).show(mActivity);
    }

    private String getStringWithSize(LibraryItem item) {
        double sizeInMb = mFileSizeUtil.calculateSizeForLibraryItemInMb(item);
        // The "#.#" pattern keeps at most one decimal and CEILING rounds up, so 2.31 MB formats as
        // "2.4" and the size is never understated.
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        decimalFormat.setRoundingMode(RoundingMode.CEILING);
        // Zero or negative sizes are treated as unknown and get the message without a number.
        if (sizeInMb <= 0) {
            // Book size was not provided
            return mActivity.getString(R.string.library_3g_download_content_alert_message_size_unknown);
        } else if (sizeInMb > 1) {
            // Download will be over 1mb
            return mActivity.getString(R.string.library_3g_download_content_alert_message_size_MB, decimalFormat.format(sizeInMb));
        }
        // Download will be less than 1mb
        return mActivity.getString(R.string.library_3g_download_content_alert_message_size_KB, decimalFormat.format(sizeInMb * 1024));
    }
}
