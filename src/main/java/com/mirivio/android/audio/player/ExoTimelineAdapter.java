package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.mirivio.android.audio.ui.Progress;

/**
 * An adapter for {@link ExoPlayer}'s {@link Timeline}.
 *
 * This class is not thread-safe, and should be called on a single thread such as the UI thread.
 */
public class ExoTimelineAdapter {

    private final ExoPlayer mPlayer;

    public ExoTimelineAdapter(ExoPlayer player) {
        mPlayer = player;
    }

    /**
     * Calculates the {@link Progress} of the audio within the playlist entries.
     * <p/>
     * This current shift position is determined by the current track position (from elapsed time)
     * and the sum of the previous track durations.
     *
     * @return a {@link Progress} object with the current audio progress (i.e., current position and
     * total duration).
     */
    public Progress calculateProgress() {
        Timeline tl = mPlayer.getCurrentTimeline();
        int currentWindowIndex = mPlayer.getCurrentWindowIndex();
        long currentPosition = mPlayer.getCurrentPosition();

        // Windows whose duration isn't positive add nothing to the total. Example: windows of
        // 60000 and 30000, index 1 at 5000, give position 65000 and total 90000.
        long totalDuration = 0;
        Timeline.Window window = new Timeline.Window();
        if (tl != null) {
            for (int i = 0; i < tl.getWindowCount(); i++) {
                long windowDuration = tl.getWindow(i, window).getDurationMs();
                if (windowDuration > 0) {
                    totalDuration += windowDuration;
                }
                if (i < currentWindowIndex && windowDuration > 0) {
                    currentPosition += windowDuration;
                }
            }
        }
        return new Progress(currentPosition, totalDuration);
    }

    /**
     * Converts an absolute timestamp into an offset of a currently loaded audio part.
     *
     * @param timestamp a timestamp in milliseconds.
     * @return the window index and the position within that window.
     */
    public WindowOffset convertPosition(long timestamp) {
        Timeline tl = mPlayer.getCurrentTimeline();
        // UNKNOWN_OFFSET makes ExoAudioPlayer store the seek until the timeline changes.
        if (tl == null) {
            return WindowOffset.UNKNOWN_OFFSET;
        }

        Timeline.Window window = new Timeline.Window();
        // Negative timestamps are treated as 0.
        long remainingTime = Math.max(timestamp, 0);
        int windowIndex = 0;
        long windowDuration =  0;

        for (; windowIndex < tl.getWindowCount(); windowIndex++) {
            windowDuration = tl.getWindow(windowIndex, window).getDurationMs();
            // The comparison is strict, so a timestamp equal to a window's length lands at 0 in
            // the next window. For example, with windows of 60000 and 30000, 60000 lands at window
            // 1, offset 0.
            if (windowDuration > remainingTime) {
                break;
            }
            // if we make it here, the seek position is beyond the end of this window
            if (windowDuration > 0) {
                remainingTime -= windowDuration;
            }
        }

        // if we've scrolled beyond all the windows...that's where we are
        if (windowIndex >= tl.getWindowCount()) {
            // A timestamp past the end clamps to the end of the last window.
            windowIndex--;
            remainingTime = windowDuration;
        }

        return new WindowOffset(windowIndex, remainingTime);

    }
}
