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
     * FileTransferEvent orders its fields as progress, time, status, while this class orders them
     * as progress, status, time. Arguments go by position, so this mapping keeps each value in the
     * right field.
     */
    constructor(fileTransferEvent: FileTransferEvent) : this(
        fileTransferEvent.progressPercent,
        fileTransferEvent.fileTransferStatus,
        fileTransferEvent.estimatedTimeInSec,
        fileTransferEvent.fileTransferError
    )

    /**
     * Each check delegates to FileTransferStatus, so state classification lives in one place.
     */
    fun isPreparing(): Boolean = fileTransferStatus.isPreparing()
    fun isActive(): Boolean = fileTransferStatus.isActive()
    fun isComplete(): Boolean = fileTransferStatus.isCompleted()
    fun isFailed(): Boolean = fileTransferStatus.isFailed()
    fun isFinishing(): Boolean = fileTransferStatus.isFinishing()
    fun isCanceling(): Boolean = fileTransferStatus.isCanceling()
    fun isInterrupted(): Boolean = fileTransferStatus.isInterrupted()
    fun isCanceled(): Boolean = fileTransferStatus.isCanceled()
}
