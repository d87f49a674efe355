/*
 * Drives a file-transfer progress view from a stream of transfer status events and passes the
 * user's retry, cancel and finish actions to the transfer trigger. onCreate subscribes to the
 * publisher on the main thread and wraps each event in FileTransferStatusData. updateProgress then
 * records the latest status and error and picks the view state or dialog to show. That recorded
 * status is shared state, read later by the SD-card checks and by the retry and cancel decisions.
 * Error dialogs can be held back between postponeErrorDialog and processPendingErrorDialog, which
 * replays only the most recently recorded error.
 */
package com.mirivio.android.storage.filetransfer.progress

import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.SdCardChecker
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.storage.filetransfer.status.FileTransferError
import com.mirivio.android.storage.filetransfer.status.FileTransferStatus
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusData
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher
import com.mirivio.android.util.rxError
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions

/**
 * Handles displaying the progress of content moving operations and simple interactions with user UI interactions from
 *  the view.
 */
class FileTransferProgressPresenter(private val statusPublisher: FileTransferStatusPublisher,
                                    private val sdCardChecker: SdCardChecker,
                                    private val storagePrefs: StoragePrefs,
                                    private val fileTransferTrigger: FileTransferTrigger,
                                    private val secondsToApproximateTime: SecondsToApproximateTime,
                                    private val progressView: FileTransferProgressView) {
    /**
     * Starts as PREPARING, so SD-card and retry checks treat a view that has had no events yet as
     * a preparing transfer.
     */
    private var currentTransferStatus = FileTransferStatus.PREPARING
    private var subscription: Disposable? = null
    /**
     * While true, FAILED events show no dialog; their error stays in lastTransferError until
     * processPendingErrorDialog runs.
     */
    private var disableShowingErrorDialog: Boolean = false
    private var lastTransferError: FileTransferError? = null

    fun onCreate() {
        // observeOn comes before map, so the wrapping and all view updates run on the main thread;
        // on a stream error the failure dialog is shown, the error is logged, and the subscription
        // ends with no further events.
        subscription = statusPublisher.fileTransferEvents()
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .map { FileTransferStatusData(it) }
                                      .doOnError { progressView.showTransferFailedDialog() }
                                      .subscribe({ updateProgress(it) },
                                                 { rxError("Error handling FilesTransferEvents for transfer notifications").accept(it) })

        // Shows 0 percent until the first event arrives.
        updateProgressPercentString(0)
        updateStorageLocationType()
    }

    fun stopFileTransferEvents() {
        RxHelper.unsubscribe(subscription)
    }

    fun finishFileTransferOperation() {
        fileTransferTrigger.finishObservingSourceFiles()
        progressView.closeView()
    }

    private fun updateStorageLocationType() {
        // The destination shown is the opposite() of the location type saved in prefs.
        progressView.updateDestinationStorageLocationType(storagePrefs.storageLocationType.opposite())
    }

    fun retryFileTransfer() {
        // The Disposable is not kept, so stopFileTransferEvents does not stop this retry; failures
        // are only logged.
        fileTransferTrigger.retryBackgroundTransfer()
                           .subscribe(Functions.EMPTY_ACTION, rxError("Error retrying File Transfer."))
    }

    fun cancelFileTransfer() {
        // Decided from the status before cancelling starts, because later events overwrite
        // currentTransferStatus.
        val queueDoPostCancelCleanup = shouldQueueDoPostCancelCleanup()
        fileTransferTrigger.cancelContentMovingOperation()
                           .doOnComplete {
                               if (queueDoPostCancelCleanup) {
                                   doPostCancelCleanup()
                               }
                           }
                           .subscribe(Functions.EMPTY_ACTION, rxError("Error canceling File Transfer."))
    }

    /**
     * Example: with the card missing, an ACTIVE transfer always gets the dialog, while a COMPLETE
     * one gets it only when the saved location is REMOVABLE.
     */
    fun checkTransferStatusForMissingSdCard() {
        if (sdCardChecker.isSdCardMissing()) {
            when (currentTransferStatus) {
                // Only give error if the source location is removable
                FileTransferStatus.CANCELED, FileTransferStatus.COMPLETE -> if (isSourceRemovable) {
                    progressView.showMissingSdCardDialog()
                }
                // We give errors for these statuses regardless of source location.
                FileTransferStatus.PREPARING, FileTransferStatus.ACTIVE, FileTransferStatus.FINISHING, FileTransferStatus.FAILED, FileTransferStatus.CANCELING ->
                    progressView.showMissingSdCardDialog()
                // With a non-removable source, an interrupted transfer is shown as canceled and no
                // dialog appears.
                FileTransferStatus.INTERRUPTED ->
                    // If the file transfer was interrupted but the file transfer source isn't removable, the transfer is
                    // shown as canceled.
                    when {
                        isSourceRemovable -> progressView.showMissingSdCardDialog()
                        else -> progressView.updateProgressToCanceled()
                    }
                else -> Unit
            }
        }
    }

    /**
     * Only preparing, active or failed transfers are retried; other states are left alone.
     */
    fun retryTransferAfterSdCardInsert() {
        // Retry if the transfer was preparing, active or had failed

        if (currentTransferStatus.isPreparing || currentTransferStatus.isActive || currentTransferStatus.isFailed) {
            retryFileTransfer()
        }
    }

    fun postponeErrorDialog() {
        // Error dialogs are deferred until processPendingErrorDialog is called
        disableShowingErrorDialog = true
        // Drops any earlier error so that only errors from events after this call can be replayed.
        lastTransferError = null
    }

    fun processPendingErrorDialog() {
        if (disableShowingErrorDialog && lastTransferError != null) {
            // The other fields are zero because parseErrorAndDisplayDialog reads only the error.
            parseErrorAndDisplayDialog(FileTransferStatusData(0, currentTransferStatus, 0L, lastTransferError))
        }

        // Both are reset even when no dialog was shown, so later FAILED events show their dialog
        // immediately again.
        disableShowingErrorDialog = false
        lastTransferError = null
    }

    private fun updateProgress(fileTransferStatusData: FileTransferStatusData) {
        currentTransferStatus = fileTransferStatusData.fileTransferStatus
        // Each event overwrites this, so a pending error is replaced by whatever the latest event
        // carries.
        lastTransferError = fileTransferStatusData.fileTransferError

        updateProgressPercentString(fileTransferStatusData.progressPercent)
        updateProgressViews(fileTransferStatusData)
    }

    private fun updateProgressPercentString(progressPercent: Int) {
        progressView.updateProgress(progressPercent)
    }

    private fun updateProgressViews(fileTransferStatusData: FileTransferStatusData) {
        // The first matching check wins; while dialogs are postponed, a failed event falls through
        // to the remaining checks instead of showing a dialog.
        when {
            fileTransferStatusData.isPreparing -> progressView.updateProgressToPreparing()
            fileTransferStatusData.isActive -> progressView.updateProgressToTransferring(secondsToApproximateTime.convert(fileTransferStatusData.estimatedTimeInSec))
            fileTransferStatusData.isComplete -> progressView.updateProgressToCompleted()
            fileTransferStatusData.isFailed && !disableShowingErrorDialog -> parseErrorAndDisplayDialog(fileTransferStatusData)
            fileTransferStatusData.isFinishing -> progressView.updateProgressToFinishing()
            fileTransferStatusData.isCanceling -> progressView.updateProgressToCancelling()
            // An interrupted transfer triggers cleanup here instead of a view change; the canceled
            // display for it comes from checkTransferStatusForMissingSdCard.
            fileTransferStatusData.isInterrupted -> doPostCancelCleanup()
            fileTransferStatusData.isCanceled -> progressView.updateProgressToCanceled()
        }
    }

    private fun parseErrorAndDisplayDialog(fileTransferMessageData: FileTransferStatusData) {
        // No error dialog while the card is missing; that case is left to
        // checkTransferStatusForMissingSdCard.
        if (sdCardChecker.isSdCardMissing()) {
            return
        }
        when (fileTransferMessageData.fileTransferError) {
            // Only ERROR_SPACE_FULL gets its own dialog; any other error, or none, shows the
            // generic failure dialog.
            FileTransferError.ERROR_SPACE_FULL -> progressView.showStorageFullErrorDialog()
            else -> progressView.showTransferFailedDialog()
        }
    }

    /**
     * Like retry, this subscription is not tracked and cannot be stopped by
     * stopFileTransferEvents.
     */
    private fun doPostCancelCleanup() {
        fileTransferTrigger.doPostCancelCleanup()
                           .subscribe(Functions.EMPTY_ACTION, rxError("Error cleaning up after cancelling file transfer"))
    }

    private val isSourceRemovable: Boolean
        get() = storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE

    private fun shouldQueueDoPostCancelCleanup(): Boolean {
        // Example: cancel tapped while ACTIVE with the card present gives false, so no cleanup is
        // queued.
        return currentTransferStatus.isFailed || currentTransferStatus.isFinishing || sdCardChecker.isSdCardMissing()
    }
}
