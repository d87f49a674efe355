package com.mirivio.android.storage.filetransfer.status

/**
 * This class is published through the FileTransferStatusPublisher and can be emitted as observable.
 */
data class FileTransferEvent(
    val progressPercent: Int,
    val estimatedTimeInSec: Long,
    val fileTransferStatus: FileTransferStatus,
    val fileTransferError: FileTransferError?
)
