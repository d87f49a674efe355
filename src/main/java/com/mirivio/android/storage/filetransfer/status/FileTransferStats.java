/*
 * Holds the running figures of one file transfer: fixed totals set at construction plus mutable
 * progress counters that a calculator updates. The start time is read from the wall clock when the
 * object is built, so elapsed time is measured from construction, not from the first copied byte.
 */
package com.mirivio.android.storage.filetransfer.status;

public final class FileTransferStats {
    private final int totalFileCount;
    private final long totalContentSize;
    /**
     * Count of files finished so far; starts at 0 and is advanced by the caller, never bounded by
     * totalFileCount here.
     */
    private int currentFileCount;

    /**
     * Negative values means the system cannot calculate the time remaining for the file transfer
     */
    private long estimatedTimeInSec;
    private long bytesCopiedSoFar;
    private final long fileTransferStartTime;

    /**
     * The estimate starts at -1 so readers see an unknown remaining time until a rate can be
     * computed.
     */
    public FileTransferStats(int totalFileCount, long totalContentSize) {
        this.totalFileCount = totalFileCount;
        this.totalContentSize = totalContentSize;
        this.estimatedTimeInSec = -1;
        this.fileTransferStartTime = System.currentTimeMillis();
    }

    public final int getTotalFileCount() {
        return totalFileCount;
    }

    public final long getTotalContentSize() {
        return totalContentSize;
    }

    public final int getCurrentFileCount() {
        return currentFileCount;
    }

    public final void setCurrentFileCount(int currentFileCount) {
        this.currentFileCount = currentFileCount;
    }

    public final long getEstimatedTimeInSec() {
        return estimatedTimeInSec;
    }

    public final void setEstimatedTimeInSec(long estimatedTimeInSec) {
        this.estimatedTimeInSec = estimatedTimeInSec;
    }

    public final long getBytesCopiedSoFar() {
        return bytesCopiedSoFar;
    }

    public final void setBytesCopiedSoFar(long bytesCopiedSoFar) {
        this.bytesCopiedSoFar = bytesCopiedSoFar;
    }

    public final long getFileTransferStartTime() {
        return fileTransferStartTime;
    }

    /**
     * Equality and the hash use only the two totals, so two stats with equal totals but different
     * progress, estimate or start time compare equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof FileTransferStats))
            return false;
        FileTransferStats that = (FileTransferStats)other;
        return this.totalFileCount == that.totalFileCount && this.totalContentSize == that.totalContentSize;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(totalFileCount) * 31 + Long.hashCode(totalContentSize);
    }

    @Override
    public String toString() {
        return "FileTransferStats(totalFileCount=" + this.totalFileCount + ", totalContentSize=" + this.totalContentSize + ')';
    }
}
