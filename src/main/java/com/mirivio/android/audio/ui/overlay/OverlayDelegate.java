package com.mirivio.android.audio.ui.overlay;

/**
 * Drives the overlay over the book cover while the player screen is shown.
 */
public interface OverlayDelegate {
    void start();

    void stop();
}
