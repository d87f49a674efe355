/*
 * Picks and runs the first-run storage dialogs and reports back to the app's FTE dialog manager.
 * tryShowFte runs each check on ioDispatcher and shows at most one prompt: the removable-storage
 * suggestion first, then the interrupted-transfer prompt. Button callbacks chain further dialogs
 * (resume, cancel, confirm cancel). Each flow ends in either dialogDismissedButInProcess, while
 * settings or a transfer stays open, or dialogDismissed, which lets the manager show its next
 * dialog. The please-wait dialog and the cleanup subscription are fields, so the cancel path can
 * dismiss and replace them.
 */
package com.mirivio.android.ftux

import android.app.Activity
import android.app.ProgressDialog

import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.dialog.DialogFactory
import com.mirivio.android.helpers.navigation.Navigation
import com.mirivio.android.providers.settings.SettingsProvider
import com.mirivio.android.screens.nav.MainNavItem
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView
import com.mirivio.android.ui.UIHelper
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

class StorageFte(
        private val storagePrefs: StoragePrefs,
        private val rootDirectoryFinder: RootDirectoryFinder,
        private val navigationHelper: Navigation,
        private val fileTransferTrigger: FileTransferTrigger,
        private val contentMover: ContentMover,
        private val fileTransferNotificationView: FileTransferNotificationView,
        private val ioDispatcher: CoroutineContext
) {
    /**
     * Created anew on each confirmed cancel and dismissed when that cleanup finishes.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Setting a new cleanup subscription disposes any earlier one, so at most one cleanup is live.
     */
    private val directoryDeleteDisposable = SerialDisposable()

    /**
     * Returns true only if a prompt was shown. If both checks would pass, the storage prompt wins
     * and the interrupted transfer waits for a later call.
     */
    suspend fun tryShowFte(activity: Activity): Boolean {
        return when {
            shouldShowDefaultStoragePrompt() -> {
                showDefaultStoragePrompt(activity)
                return true
            }
            shouldShowInterruptedTransferPrompt() -> {
                showInterruptedTransferPrompt(activity)
                return true
            }
            else -> false
        }
    }

    private fun showDefaultStoragePrompt(activity: Activity) {
        DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.storage_fte_title),
                activity.getString(R.string.storage_fte_body, MainNavItem.createSettingsItem(activity).title),
                activity.getString(R.string.storage_fte_go_to_settings),
                activity.getString(R.string.storage_fte_later),
                {
                    // Opening settings leaves the flow in progress, so the manager is told the
                    // dialog closed without being asked for the next one.
                    navigationHelper.launchSettingsPage(activity)
                    dialogDismissedButInProcess()
                },
                { dialogDismissed() },
                false
        ).show(activity)

        // The check required this flag to be true, so flipping sets it false and the prompt is not
        // offered again, whichever button is pressed.
        SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT.flip()
    }

    /**
     * All three must hold: content is on non-removable storage, a removable folder is usable, and
     * the prompt flag is still set.
     */
    private suspend fun shouldShowDefaultStoragePrompt(): Boolean = withContext(ioDispatcher) {
        storagePrefs.storageLocationType == ContentStorageLocationType.NONREMOVABLE
                && rootDirectoryFinder.canUseRemovableStorageFolder()
                && SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_STORAGE_PROMPT.get()
    }

    private fun showInterruptedTransferPrompt(activity: Activity) {
        DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.interrupted_transfer_title),
                activity.getString(R.string.interrupted_transfer_body),
                activity.getString(R.string.interrupted_transfer_resume),
                activity.getString(R.string.cancel),
                {
                    // The in-progress flag is cleared before the transfer is started again through
                    // the GUI path.
                    storagePrefs.isFileTransferInProgress = false
                    fileTransferTrigger.startWithGui()
                    dialogDismissedButInProcess()
                },
                { showTransferCancellationPrompt(activity) },
                false
        ).show(activity)
    }

    private suspend fun shouldShowInterruptedTransferPrompt(): Boolean = withContext(ioDispatcher) {
        contentMover.wasPreviousTransferInterrupted()
    }

    /**
     * Pressing No reopens the interrupted-transfer prompt, so the user moves between the two
     * dialogs until choosing resume or a confirmed cancel. The return value is always true.
     */
    private fun showTransferCancellationPrompt(activity: Activity): Boolean {
        DialogFactory.getTwoButtonDialog(
                activity.getString(R.string.cancel_transfer_title),
                activity.getString(R.string.cancel_transfer_body),
                activity.getString(R.string.cancel_transfer_positive_button),
                activity.getString(R.string.no),
                { cancelInterruptedFileTransfer(activity) },
                { showInterruptedTransferPrompt(activity) },
                false
        ).show(activity)

        return true
    }

    private fun cancelInterruptedFileTransfer(activity: Activity) {
        fileTransferNotificationView.clearNotifications()

        progressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(activity)
        progressDialog?.show()
        // doFinally runs on completion, error or disposal, so the wait dialog is dismissed, the
        // flag cleared and the next dialog requested in every case; errors are only logged.
        directoryDeleteDisposable.set(fileTransferTrigger.cleanup()
                .doFinally {
                    progressDialog?.dismiss()
                    storagePrefs.isFileTransferInProgress = false
                    dialogDismissed()
                }
                .subscribe(
                        Functions.EMPTY_ACTION,
                        RxHelper.errorAction(StorageFte::class.java.simpleName, "Error cancelling interrupted file transfer")
                )
        )
    }

    /**
     * Calls the manager's dialogDismissed, not showNextDialog, so no queued dialog follows yet.
     */
    private fun dialogDismissedButInProcess() {
        Application.getAppComponent().fteDialogManager().dialogDismissed()
    }

    /**
     * Lets the manager move on to its next queued dialog.
     */
    private fun dialogDismissed() {
        Application.getAppComponent().fteDialogManager().showNextDialog()
    }
}
