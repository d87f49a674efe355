/*
 * Immutable pair of playback position and total duration with value equality over both fields;
 * newPosition derives a copy that keeps the duration and replaces only the position.
 */
package com.mirivio.android.audio.ui;

public class Progress {

    private final long mTotalDuration;
    private final long mCurrentPosition;

    /**
     * Arguments are position first, then total duration, the reverse of the field declaration
     * order.
     */
    public Progress(long currentPosition, long totalDuration) {
        this.mTotalDuration = totalDuration;
        this.mCurrentPosition = currentPosition;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public long getTotalDuration() {
        return mTotalDuration;
    }

    Progress newPosition(long newPosition) {
        return new Progress(newPosition, mTotalDuration);
    }

    @Override
    public int hashCode() {
        // Each long is folded to 32 bits by XORing its high and low halves, then combined with
        // factor 31, e.g. position 5 and duration 10 give 31 * 5 + 10 = 165.
        int result = (int) (mCurrentPosition ^ (mCurrentPosition >>> 32));
        result = 31 * result + (int) (mTotalDuration ^ (mTotalDuration >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain Progress.
        if (o == null || getClass() != o.getClass()) return false;

        Progress progress = (Progress) o;

        if (mCurrentPosition != progress.mCurrentPosition) return false;
        return mTotalDuration == progress.mTotalDuration;

    }

    @Override
    public String toString() {
        return "Progress{" +
                "mCurrentPosition=" + mCurrentPosition +
                ", mTotalDuration=" + mTotalDuration +
                '}';
    }
}
