package com.mirivio.android.storage.settings

/**
 * The screen that picks internal storage or the SD card for content; driven by
 * StorageSelectorPresenter.
 */
interface StorageSelectorView {
    fun showConfirmationDialog()

    fun selectInternalStorage()

    fun selectSdCard()

    fun labelSdCardAsFull()

    fun labelInternalStorageAsFull()

    fun setInternalStorageFreeSpace(freeSpace: String)

    fun setSdCardFreeSpace(freeSpace: String)

    fun setSdCardNotReady()

    fun setToBusyState()

    fun setToReadyState()
}
