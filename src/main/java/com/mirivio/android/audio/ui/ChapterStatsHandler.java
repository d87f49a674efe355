package com.mirivio.android.audio.ui;

/**
 * Keeps the player's chapter stats text up to date between start and stop (full book or preview).
 */
public interface ChapterStatsHandler {
    void start();

    void stop();
}
