/*
 * Callbacks through which queue validations report a failure to the user interface.
 * FileStorageValidation calls showStorageNotAvailableDialog with the item's current status, and
 * passes true when lack of space is the cause.
 */
package com.mirivio.android.download.validator;

import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContext;

import io.reactivex.SingleObserver;

public interface QueueErrorHandler {

	void showConnectionErrorDialog();

	void show3GDialog(LibraryItem item, Runnable RetryRunnable, Runnable CancelRunnable);

	void showStorageNotAvailableDialog(DownloadStatus downloadStatus, boolean noSpaceAvailable);

	void goToItemDetails(final Content content);

	void showRetryDownloadFailedDialog(SingleObserver retryDownloadingObserver);

	void showSubsDialogs(SubscriptionDialogContext dialogContext);

}
