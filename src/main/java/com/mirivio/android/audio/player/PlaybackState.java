package com.mirivio.android.audio.player;

/**
 * What the audio player is doing: playing, paused, or stopped at the end of the audiobook.
 */
public enum PlaybackState {
    PLAYING,
    PAUSED,
    ENDED;

    public boolean isPaused() {
        return this == PAUSED;
    }

    public boolean isEnded() {
        return this == ENDED;
    }
}
