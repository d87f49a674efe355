package com.mirivio.android.storage.settings

import com.mirivio.android.storage.ContentStorageLocationType

/**
 * The screen that asks before moving the content to the other storage; driven by
 * FileTransferConfirmationPresenter.
 */
interface FileTransferConfirmationView {
    fun setTransferDirection(destination: ContentStorageLocationType)

    fun setBytesToTransfer(bytesToTransfer: String)

    fun setBytesInDestinationFree(bytesFree: String)

    fun showNotEnoughSpace()

    fun showNoSdCard()

    fun showReadyToTransfer()
}
