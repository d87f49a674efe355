/*
 * Turns byte counts into a progress percentage and a time-remaining estimate over one shared
 * FileTransferStats instance. Call initFileTransferStats when a transfer starts, since that resets
 * the counters and the start clock. Then report each copied chunk through updateEstimatedTime and
 * each finished file through incrementCurrentFileCount.
 */
package com.mirivio.android.storage.filetransfer.status;

/**
 * Class responsible for calculating stats during the file transfer.
 */
public final class FileTransferStatsCalculator {
    /**
     * Until initFileTransferStats is called, both totals are zero, so getTransferProgressPercent
     * reports 100.
     */
    private FileTransferStats transferStats = new FileTransferStats(0, 0);

    public FileTransferStatsCalculator() {
    }

    public final long estimatedTimeInSec() {
        return transferStats.getEstimatedTimeInSec();
    }

    public final void initFileTransferStats(int numberOfFiles, long byteSize) {
        transferStats = new FileTransferStats(numberOfFiles, byteSize);
    }

    public final void incrementCurrentFileCount() {
        var currentFileCount = transferStats.getCurrentFileCount();
        transferStats.setCurrentFileCount(currentFileCount + 1);
    }

    /**
     * Example: 2,000,000 of 10,000,000 bytes copied after 4000 ms gives 500 bytes per millisecond
     * and 8,000,000 bytes left. That is 16,000 ms, stored as 16 seconds.
     */
    public final void updateEstimatedTime(long bytesMoved) {
        var totalBytesCopiedSoFar = transferStats.getBytesCopiedSoFar();
        transferStats.setBytesCopiedSoFar(totalBytesCopiedSoFar + bytesMoved);

        var timeElapsedInMillis = System.currentTimeMillis() - transferStats.getFileTransferStartTime();
        var bytesPerSecond = getTransferRate(timeElapsedInMillis);
        var bytesLeftToCopy = transferStats.getTotalContentSize() - transferStats.getBytesCopiedSoFar();
        var timeLeftInSecs = getSecondsLeft(bytesPerSecond, bytesLeftToCopy);
        transferStats.setEstimatedTimeInSec(timeLeftInSecs);
    }

    public final int getTransferProgressPercent() {
        // The percent is based on file counts, not bytes, and is rounded: 2 of 3 files gives
        // 66.67, so 67.
        return transferStats.getTotalFileCount() != 0 ?
                (int)Math.round(((double)transferStats.getCurrentFileCount() / transferStats.getTotalFileCount()) * 100) :
                100;
    }

    public final long getBytesLeftToMove() {
        return transferStats.getTotalContentSize() - transferStats.getBytesCopiedSoFar();
    }

    private long getTransferRate(long timeElapsedInMillis) {
        boolean zeroTimeElapsed = timeElapsedInMillis < 1L;
        return zeroTimeElapsed ? timeElapsedInMillis : transferStats.getBytesCopiedSoFar() / timeElapsedInMillis;
    }

    private long getSecondsLeft(long bytesPerMillisecond, long bytesLeft) {
        // A rate of 0 keeps the previous estimate, which stays -1 until a nonzero rate appears.
        // The rate is 0 after exactly 0 ms, or when it is below 1 byte per millisecond after
        // integer division.
        return bytesPerMillisecond == 0L ? transferStats.getEstimatedTimeInSec() : bytesLeft / bytesPerMillisecond / 1000L;
    }
}
