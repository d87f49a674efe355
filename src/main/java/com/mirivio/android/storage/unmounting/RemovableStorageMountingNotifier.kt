/*
 * Checks whether the SD card used for storage is missing and, if so, shows a dialog that lets the
 * user retry the check or fall back to internal storage. Only one dialog is tracked at a time:
 * each new dialog, and each mount event, first dismisses the previous one. The internal-storage
 * reset runs as an Rx completable held in a SerialDisposable, so starting a new reset disposes any
 * earlier one. Results go back to the calling activity only when it is a StorageSettingsScreen;
 * other activities get no callback.
 */
package com.mirivio.android.storage.unmounting

import android.content.Context

import com.mirivio.android.ActivitiesManager
import com.mirivio.android.R
import com.mirivio.android.dialog.BaseDialog
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.providers.content.InternalStorageResetter
import com.mirivio.android.screens.KoboActivity
import com.mirivio.android.storage.SdCardChecker
import com.mirivio.android.storage.settings.StorageSettingsScreen
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions

public class RemovableStorageMountingNotifier(private val context: Context, private val sdCardChecker: SdCardChecker, private val activitiesManager: ActivitiesManager, private val internalStorageResetter: InternalStorageResetter) {
    /**
     * The dialog currently shown, if any; it is replaced on each show and dismissed before the
     * next one.
     */
    private var dialog: BaseDialog? = null
    private val resetLibraryDisposable: SerialDisposable = SerialDisposable()

    /**
     * Checks only the active SD card. If it is present, the screen is told the check finished; if
     * it is missing, each Retry runs this check again, showing a fresh dialog until the card
     * returns or storage is reset.
     */
    public fun checkActiveRemovableStorageMounting(activity: KoboActivity) {
        if (this.sdCardChecker.isActiveSdCardMissing()) {
            // Retrying re-runs the same check
            showMissingSdCardDialog(activity) {
                checkActiveRemovableStorageMounting(activity)
            }
        } else {
            storageCheckFinished(activity)
        }
    }

    /**
     * Like the active-card check, but tests for any missing SD card, and on success reports a
     * confirmed reinsert rather than a finished check.
     */
    public fun checkRemovableStorageMounting(activity: KoboActivity) {
        if (this.sdCardChecker.isSdCardMissing()) {
            // Retrying re-runs the same check
            showMissingSdCardDialog(activity) {
                checkRemovableStorageMounting(activity)
            }
        } else {
            onConfirmReinsertSdCard(activity)
        }
    }

    /**
     * Called when a card is mounted. It closes any open missing-card dialog without re-checking,
     * then reports the reinsert.
     */
    public fun onMount(activity: KoboActivity) {
        this.dialog?.dismiss()
        onConfirmReinsertSdCard(activity)
    }

    private fun showMissingSdCardDialog(activity: KoboActivity, onRetry: () -> Unit) {
        this.dialog?.dismiss()
        // The first button retries and the second resets to internal storage. build() may return
        // null, in which case nothing is shown but the field is still overwritten.
        val build = DialogFactory.getTwoButtonDialog(this.context.getString(R.string.sd_card_eject_dialog_title), this.context.getString(R.string.sd_card_eject_dialog_message), this.context.getString(R.string.retry), this.context.getString(R.string.sd_card_eject_dialog_restore_settings), {
            onRetry()
        }, {
            resetToNonRemovableStorage(activity)
        }, false).build()
        this.dialog = build
        build?.show(activity)
    }

    private fun resetToNonRemovableStorage(activity: KoboActivity) {
        // doFinally runs on completion, error or disposal, so the screen is notified and reading
        // is finished even if the reset fails. Errors are logged through rxError, not rethrown.
        this.resetLibraryDisposable.set(this.internalStorageResetter.resetToInternalStorage().compose(RxHelper.asyncToUiCompletable()).doFinally {
            onResetToInternalStorage(activity)
            this.activitiesManager.finishReadingExperience()
        }.subscribe(Functions.EMPTY_ACTION, rxError(this, "Error encountered when resetting to non-removable storage")))
    }

    private fun storageCheckFinished(activity: KoboActivity) {
        if (activity is StorageSettingsScreen) {
            (activity as StorageSettingsScreen).onStorageNotificationFinished()
        }
    }

    private fun onConfirmReinsertSdCard(activity: KoboActivity) {
        if (activity is StorageSettingsScreen) {
            (activity as StorageSettingsScreen).onConfirmReinsertSdCard()
        }
    }

    private fun onResetToInternalStorage(activity: KoboActivity) {
        if (activity is StorageSettingsScreen) {
            (activity as StorageSettingsScreen).onResetToInternalStorage()
        }
    }
}
