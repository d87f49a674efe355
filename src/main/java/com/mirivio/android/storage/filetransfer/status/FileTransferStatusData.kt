/*
 * Holds one snapshot of a transfer's progress, status, estimated seconds and optional error, built
 * directly or from a FileTransferEvent, with flags that each query the status for one state.
 */
package com.mirivio.android.storage.filetransfer.status

/**
 * Public class holding the data of a file transfer status.
 */
data class FileTransferStatusData(
    val progressPercent: Int,
    val fileTransferStatus: FileTransferStatus,
    val estimatedTimeInSec: Long,
    val fileTransferError: FileTransferError?
) {

    /**
     * Copies every event field, passing status before estimated time to match this class's
     * parameter order.
     */
    constructor(fileTransferEvent: FileTransferEvent) : this(
        fileTransferEvent.progressPercent,
        fileTransferEvent.fileTransferStatus,
        fileTransferEvent.estimatedTimeInSec,
        fileTransferEvent.fileTransferError
    )

    /**
     * These flags are outside the constructor, so equals, hashCode, copy and toString ignore them.
     */
    val isPreparing: Boolean get() = fileTransferStatus.isPreparing()
    val isActive: Boolean get() = fileTransferStatus.isActive()
    val isComplete: Boolean get() = fileTransferStatus.isCompleted()
    val isFailed: Boolean get() = fileTransferStatus.isFailed()
    val isFinishing: Boolean get() = fileTransferStatus.isFinishing()
    val isCanceling: Boolean get() = fileTransferStatus.isCanceling()
    val isInterrupted: Boolean get() = fileTransferStatus.isInterrupted()
    val isCanceled: Boolean get() = fileTransferStatus.isCanceled()
}
