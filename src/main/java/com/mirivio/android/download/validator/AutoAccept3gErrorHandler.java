/*
 * Non-interactive QueueErrorHandler that shows no dialogs, performs no navigation and treats the
 * mobile-data prompt as accepted.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;

import io.reactivex.SingleObserver;

public class AutoAccept3gErrorHandler implements QueueErrorHandler {

    @Override
    public void showConnectionErrorDialog() {
        // nothing
    }

    @Override
    public void show3GDialog(LibraryItem item, Runnable onYes, Runnable onNo) {
        // Running onYes at once makes ConnectionValidation emit true on a non-Wi-Fi connection;
        // onNo is never run.
        onYes.run();
    }

    @Override
    public void goToItemDetails(Content content) {
        // nothing
    }

    @Override
    public void showSubsDialogs(SubscriptionDialogContext context) {
        // nothing
    }

    @Override
    public void showStorageNotAvailableDialog(DownloadStatus status, boolean warnTooLowSpace) {
        // nothing
    }

    @Override
    public void showRetryDownloadFailedDialog(SingleObserver responseObserver) {
        // nothing
    }
}
