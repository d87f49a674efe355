/*
 * Pairs a progress count with a total length, and packs both into one long.
 */
package com.garridex.readerlibrary.content;

public class DownloadProgress {

    public static final int COMPLETE_DOWNLOAD = 100;

    private int mProgress;
    private int mLength;

    /**
     * The low 32 bits become progress and the high 32 bits become length. With length 200 and
     * progress 50, toLong gives (200 << 32) | 50, and this returns 50 of 200.
     */
    public static DownloadProgress fromLong(long value) {
        // Get lower half
        int progress = (int) ((value << 32) >> 32);
        // Get upper half
        int length = (int) (value >> 32);
        return new DownloadProgress(progress, length);
    }

    public DownloadProgress(int progress, int length) {
        mProgress = progress;
        mLength = length;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getLength() {
        return mLength;
    }

    /**
     * Compares against length, not COMPLETE_DOWNLOAD.
     */
    public boolean isComplete() {
        return mProgress == mLength;
    }

    @Override
    public String toString() {
        return mProgress + " of " + mLength;
    }

    public long toLong() {
        return ((long) mLength << 32) | mProgress;
    }
}
