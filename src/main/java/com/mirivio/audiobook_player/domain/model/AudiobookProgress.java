/*
 * Immutable snapshot of a playback position and a total duration, with value equality over both
 * fields.
 */
package com.mirivio.audiobook_player.domain.model;

public final class AudiobookProgress {

    private final long currentPosition;
    private final long totalDuration;

    /**
     * No relation between the two values is enforced, so a position may be negative or exceed the
     * duration.
     */
    public AudiobookProgress(long currentPosition, long totalDuration) {
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
    }

    public final long getCurrentPosition() {
        return currentPosition;
    }

    public final long getTotalDuration() {
        return totalDuration;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AudiobookProgress)) {
            return false;
        } else {
            AudiobookProgress that = (AudiobookProgress)other;
            // The position is compared first and the duration only when positions match; both must
            // be exactly equal.
            if (this.currentPosition != that.currentPosition) {
                return false;
            } else {
                return this.totalDuration == that.totalDuration;
            }
        }
    }

    /**
     * Computes 31 times the position hash plus the duration hash; for example position 10 and
     * duration 100 give 10 * 31 + 100 = 410.
     */
    public int hashCode() {
        int positionHash = Long.hashCode(this.currentPosition);
        return positionHash * 31 + Long.hashCode(this.totalDuration);
    }

    public String toString() {
        return "AudiobookProgress(currentPosition=" + this.currentPosition + ", totalDuration=" + this.totalDuration + ")";
    }
}
