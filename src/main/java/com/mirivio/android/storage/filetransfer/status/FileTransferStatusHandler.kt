package com.mirivio.android.storage.filetransfer.status

/**
 * Class encapsulating File Tranfer stats(file size/count, active bytes, etc.) handling and providing utility to
 * post the FileTransferEvent to the publisher (Observable).
 */
class FileTransferStatusHandler(private val statusPublisher: FileTransferStatusPublisher) {
    /**
     * Each handler owns its own stats. Progress and estimates cover only the counts set through
     * initFileTransferStats on this handler.
     */
    private val statsCalculator = FileTransferStatsCalculator()

    fun initFileTransferStats(fileCount: Int, totalBytes: Long) {
        statsCalculator.initFileTransferStats(fileCount, totalBytes)
    }

    fun incrementCurrentFileCount() = statsCalculator.incrementCurrentFileCount()
    fun updateEstimatedTime(estimatedTime: Long) = statsCalculator.updateEstimatedTime(estimatedTime)
    fun getFileTransferBytesLeftToMove() = statsCalculator.getBytesLeftToMove()

    fun postFileTransferPreparingEvent() {
        // Uses fixed progress 0 and time -1L instead of calculator values, so it can be posted
        // before initFileTransferStats is called.
        val fileTransferEvent =
            FileTransferEvent(0, -1L, FileTransferStatus.PREPARING, null)
        statusPublisher.postFileTransferEvent(fileTransferEvent)
    }

    /**
     * Utility method to post file transfer event with error to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferFailEvent(error: FileTransferError) {
        // The failure event carries the progress and estimate current at the moment of failure, so
        // observers can see where the transfer stopped.
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.FAILED, error))
    }

    /**
     * Utility method to post file transfer event as active to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferActiveEvent() {
        // Progress and estimate are read when the event is posted. Update the file count and
        // estimate first, or observers get stale numbers.
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.ACTIVE))
    }

    /**
     * Utility method to post file transfer event as complete to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferCompleteEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.COMPLETE))
    }

    /**
     * Utility method to post file transfer event as finishing to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferFinishingEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.FINISHING))
    }

    /**
     * Utility method to post file transfer canceling event as to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferCancelingEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.CANCELING))
    }

    /**
     * Utility method to post file transfer interrupted event as to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferInterruptedEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.INTERRUPTED))
    }

    /**
     * Utility method to post file transfer canceled event as to the FileTransferStatusPublisher statusPublisher.
     */
    fun postFileTransferCanceledEvent() {
        statusPublisher.postFileTransferEvent(getFileTransferEvent(FileTransferStatus.CANCELED))
    }

    /**
     * Utility method to create FileTransferEvent
     */
    private fun getFileTransferEvent(status: FileTransferStatus, e: FileTransferError? = null) = FileTransferEvent(
        statsCalculator.getTransferProgressPercent(),
        statsCalculator.estimatedTimeInSec(),
        status,
        e
    )
}
