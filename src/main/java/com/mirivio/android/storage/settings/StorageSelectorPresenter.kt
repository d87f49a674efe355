/*
 * Works out free space for internal and removable storage off the UI thread. It then tells
 * StorageSelectorView which option to show as selected, full, unavailable or with its free space.
 * setupRadioButtons runs initStats in the background, then runs the three view updates on the UI
 * thread, all reading fields that initStats filled. The SerialDisposable holds the current
 * calculation, disposing any earlier one when replaced, and pause releases it. The active location
 * is read from StoragePrefs on every check rather than cached.
 */
package com.mirivio.android.storage.settings

import android.content.Context
import com.mirivio.android.screens.nav.Navigator
import com.mirivio.android.storage.ContentMover
import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.storage.RootDirectoryFinder
import com.mirivio.android.storage.StoragePrefs
import com.mirivio.android.storage.StorageUtils
import com.mirivio.android.storage.filetransfer.FileTransferTrigger
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.Completable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.internal.functions.Functions

class StorageSelectorPresenter(
    private val context: Context,
    private val storagePrefs: StoragePrefs,
    private val rootDirectoryFinder: RootDirectoryFinder,
    private val storageUtils: StorageUtils,
    private val view: StorageSelectorView,
    private val navigator: Navigator,
    private val fileTransferTrigger: FileTransferTrigger,
    private val contentMover: ContentMover,
) {
    /**
     * Written by initStats on a background thread and read only in the UI-thread completion of
     * setupRadioButtons.
     */
    private var isSdCardReady = false
    private var sdCardFreeSpaceString: String = ""
    private var internalStorageFreeSpaceString: String = ""
    private var internalStorageHasEnoughFreeSpace = false
    private var sdCardHasEnoughFreeSpace = false
    private var initStatsDisposable: SerialDisposable = SerialDisposable()

    private fun isSdCardActiveStorageLocation() =
        storagePrefs.storageLocationType == ContentStorageLocationType.REMOVABLE

    fun setupRadioButtons() {
        initStatsDisposable.set(Completable.fromAction { initStats() }
            .compose(RxHelper.asyncToUiCompletable())
            .subscribe {
                selectCurrentStorage()
                setInternalStorageInfo()
                setSdCardInfo()
            }
        )
    }

    fun transferToSdCard() {
        // Tapping the option that is already active does nothing. Otherwise the target is
        // pre-selected so the dialog's cancel can flip it back.
        if (!isSdCardActiveStorageLocation()) {
            view.selectSdCard()
            view.showConfirmationDialog()
        }
    }

    fun transferToInternalStorage() {
        if (isSdCardActiveStorageLocation()) {
            view.selectInternalStorage()
            view.showConfirmationDialog()
        }
    }

    fun pause() {
        RxHelper.unsubscribe(initStatsDisposable.get())
    }

    fun proceed() {
        // With fewer than 1 byte to move the transfer starts at once, and doFinally closes the
        // busy dialog on success or error. For example, bytesToMoveNumber 0 starts the transfer,
        // while 5000 opens the confirmation screen instead.
        if (contentMover.bytesToMoveNumber < 1L) {
            view.setToBusyState()
            fileTransferTrigger.startBackgroundTransfer()
                .doFinally { view.setToReadyState() }
                .subscribe(
                    Functions.EMPTY_ACTION,
                    RxHelper.errorAction(
                        StorageSelectorPresenter::class.java.simpleName,
                        "Error executing background transfer",
                    )
                )
        } else {
            navigator.openFileTransferConfirmation(context)
        }
    }

    private fun initStats() {
        val sdStorage = rootDirectoryFinder.getRemovableStorageFolder()
        val internalStorage = rootDirectoryFinder.findRootDir()
        val newStorageSpaceNeeded = contentMover.bytesToMoveNumber
        // An empty path from getRemovableStorageFolder means no SD card is available.
        isSdCardReady = sdStorage.isNotEmpty()
        internalStorageFreeSpaceString = storageUtils.getFreeSpaceString(context, internalStorage)
        sdCardFreeSpaceString = storageUtils.getFreeSpaceString(context, sdStorage)
        // A location has enough space when its free space is at least what must be moved. For
        // example, 2000 free against 3000 needed gives false.
        internalStorageHasEnoughFreeSpace =
            storageUtils.getFreeSpaceIntSafe(internalStorage) >= newStorageSpaceNeeded
        sdCardHasEnoughFreeSpace =
            storageUtils.getFreeSpaceIntSafe(sdStorage) >= newStorageSpaceNeeded
    }

    private fun selectCurrentStorage() {
        // SD shows as selected only when it is both ready and the preferred location. If prefs say
        // removable but the card is missing, internal is shown.
        if (isSdCardReady && isSdCardActiveStorageLocation()) {
            view.selectSdCard()
        } else {
            view.selectInternalStorage()
        }
    }

    private fun setInternalStorageInfo() {
        // Internal is only labelled full when it is the move target, which is when SD is currently
        // active.
        if (isSdCardActiveStorageLocation() && !internalStorageHasEnoughFreeSpace) {
            view.labelInternalStorageAsFull()
        } else {
            view.setInternalStorageFreeSpace(internalStorageFreeSpaceString)
        }
    }

    private fun setSdCardInfo() {
        // A missing card takes priority over the full check, and SD counts as full only when it
        // would be the move target.
        if (!isSdCardReady) {
            view.setSdCardNotReady()
        } else if (!isSdCardActiveStorageLocation() && !sdCardHasEnoughFreeSpace) {
            view.labelSdCardAsFull()
        } else {
            view.setSdCardFreeSpace(sdCardFreeSpaceString)
        }
    }
}
