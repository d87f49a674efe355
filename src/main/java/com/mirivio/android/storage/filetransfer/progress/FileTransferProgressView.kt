/*
 * Declares what a transfer progress screen must implement: a percentage update, a set of phase
 * updates, three error dialogs and a way to close itself. The implementing class decides how each
 * of these is shown.
 */
package com.mirivio.android.storage.filetransfer.progress

import com.mirivio.android.storage.ContentStorageLocationType

/**
 * The screen that shows a running content transfer between storages; driven by
 * FileTransferProgressPresenter.
 */
interface FileTransferProgressView {
    fun closeView()

    fun updateProgress(progress: Int)

    fun updateDestinationStorageLocationType(locationType: ContentStorageLocationType)

    fun updateProgressToPreparing()

    /**
     * The time arrives already formatted as text, so the view shows it as given.
     */
    fun updateProgressToTransferring(time: String)

    fun updateProgressToFinishing()

    fun updateProgressToCompleted()

    fun updateProgressToCancelling()

    fun updateProgressToCanceled()

    fun showMissingSdCardDialog()

    fun showTransferFailedDialog()

    fun showStorageFullErrorDialog()
}
