package com.mirivio.android.audio.service.focus;

/**
 * Asks the system for audio focus when playback starts and gives it up when playback stops.
 */
public interface AudioFocusController {
    void play();

    void stop();
}
