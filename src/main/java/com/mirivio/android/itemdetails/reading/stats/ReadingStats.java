/*
 * Immutable value passed from the stats builder to the view: either a currently-playing marker
 * whose texts are null, or progress and time-remaining text.
 */
package com.mirivio.android.itemdetails.reading.stats;

final class ReadingStats {
    private final String mProgress;
    private final String mTimeRemaining;
    private final boolean mIsCurrentlyPlaying;

    static ReadingStats createStats(String progressText, String timeRemaining) {
        return new ReadingStats(false, progressText, timeRemaining);
    }

    static ReadingStats createCurrentlyPlaying() {
        return new ReadingStats(true, null, null);
    }

    /**
     * Private, so instances only come from the two factory methods; callers check
     * isCurrentlyPlaying before reading the texts, which are null in that case.
     */
    private ReadingStats(final boolean isCurrentlyPlaying, final String progress, final String timeRemaining) {
        mIsCurrentlyPlaying = isCurrentlyPlaying;
        mProgress = progress;
        mTimeRemaining = timeRemaining;
    }

    boolean isCurrentlyPlaying() {
        return mIsCurrentlyPlaying;
    }

    String getProgress() {
        return mProgress;
    }

    String getTimeRemaining() {
        return mTimeRemaining;
    }
}
