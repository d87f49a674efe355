package com.mirivio.android.audio.ui;

/**
 * Keeps the player's chapter title up to date between start and stop (full book or preview).
 */
public interface ChapterTitleHandler {
    void start();

    void stop();
}
