/*
 * Works out the storage stats for a transfer to the location opposite the stored preference and
 * reports them to the confirmation view. setupUi sets the direction at once and runs initStats off
 * the UI thread. Then continueUiSetup reads the fields initStats wrote and picks one of three
 * outcomes on the UI thread. pause cancels a pending pass, and proceed starts the transfer.
 */
package com.mirivio.android.storage.settings

import android.content.Context
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.StorageUtils
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import javax.inject.Inject

class FileTransferConfirmationPresenter @Inject constructor(
    private val appContext: Context,
    private val storageUtils: StorageUtils,
    private val storagePrefs: StoragePrefs,
    private val rootDirectoryFinder: RootDirectoryFinder,
    private val contentMover: ContentMover,
    private val view: FileTransferConfirmationView,
    private val fileTransferTrigger: FileTransferTrigger
) {
    /**
     * SerialDisposable.set disposes the previous subscription, so a second setupUi call cancels a
     * pass that is still running.
     */
    private var disposable = SerialDisposable()

    /**
     * Written by initStats on a background thread and read by continueUiSetup only after that work
     * completes; between passes they keep the last values computed.
     */
    private var destinationFreeSpaceString = ""
    private var humanReadableBytesToMove = ""
    private var sdCardReady = false
    private var destinationHasEnoughSpace = false

    fun proceed() {
        fileTransferTrigger.startWithGui()
    }

    // Gathers the storage stats off the UI thread, then updates the view
    fun setupUi() {
        view.setTransferDirection(storagePrefs.storageLocationType.opposite())
        disposable.set(
            Completable.fromAction {
                initStats()
            }
                .compose(RxHelper.asyncToUiCompletable())
                .subscribe {
                    continueUiSetup()
                }
        )
    }

    fun pause() {
        RxHelper.unsubscribe(disposable.get())
    }

    private fun continueUiSetup() {
        view.setBytesInDestinationFree(destinationFreeSpaceString)
        view.setBytesToTransfer(humanReadableBytesToMove)
        // A missing card takes priority over space: a removable destination with sdCardReady false
        // shows no SD card whatever the free space, and an internal destination ignores
        // sdCardReady.
        if (isDestinationRemovable() && !sdCardReady) {
            view.showNoSdCard()
        } else if (!destinationHasEnoughSpace) {
            view.showNotEnoughSpace()
        } else {
            view.showReadyToTransfer()
        }
    }

    private fun initStats() {
        val destinationFolder = getDestinationFolder()
        destinationFreeSpaceString = storageUtils.getFreeSpaceString(appContext, destinationFolder)
        humanReadableBytesToMove = contentMover.humanReadableBytesToMove
        sdCardReady = rootDirectoryFinder.canUseRemovableStorageFolder()
        val freeSpace = storageUtils.getFreeSpaceIntSafe(destinationFolder)
        // Equal counts as enough: 500 free with 500 to move gives the ready outcome.
        destinationHasEnoughSpace = freeSpace >= contentMover.bytesToMoveNumber
    }

    private fun getDestinationFolder(): String {
        // The destination is always the opposite of the stored location; storagePrefs is read
        // afresh here, in isDestinationRemovable and in setupUi.
        return if (storagePrefs.storageLocationType
                .opposite() == ContentStorageLocationType.NONREMOVABLE
        )
            rootDirectoryFinder.getNonRemovableStorageFolder()
        else
            rootDirectoryFinder.getRemovableStorageFolder()
    }

    private fun isDestinationRemovable(): Boolean =
        storagePrefs.storageLocationType
            .opposite() == ContentStorageLocationType.REMOVABLE

}
