/*
 * Callbacks the player UI fires toward its host: navigation actions that need the Activity, a
 * suspend-style markAsFinished that needs a Context, and analytics hooks that take
 * AudiobookAnalyticsData for seeks, chapter buttons, play and pause, the sleep timer, onTocOpened,
 * and opening or closing the screen.
 */
package com.mirivio.audiobook_player.output_event.ui;

import android.app.Activity;
import android.content.Context;

import com.mirivio.audiobook_player.ui.AudiobookAnalyticsData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudiobookUIEventListener {
    void addToCollection(String audiobookId, Activity activity);

    void shareAudiobook(String audiobookId, Activity activity);

    void itemDetails(String audiobookId, Activity activity);

    /**
     * Only reportProblem receives the chapter title, chapter length and current location in the
     * chapter alongside the analytics data.
     */
    void reportProblem(AudiobookAnalyticsData audiobookAnalyticsData, String chapterTitle, String chapterLength, String chapterCurrentLocation, Activity activity);

    Object markAsFinished(AudiobookAnalyticsData audiobookAnalyticsData, Context context, Continuation<? super Unit> continuation);

    void onPlayerSeek(AudiobookAnalyticsData audiobookAnalyticsData);

    void onNextChapterButtonHit(AudiobookAnalyticsData audiobookAnalyticsData);

    void onPreviousChapterButtonHit(AudiobookAnalyticsData audiobookAnalyticsData);

    void onPlayButtonHit(AudiobookAnalyticsData audiobookAnalyticsData);

    void onPauseButtonHit(AudiobookAnalyticsData audiobookAnalyticsData);

    /**
     * A speed change is reported as old and new speed strings rather than floats, with a
     * movementType string and no analytics data.
     */
    void onPlaybackSpeedChanged(String oldSpeed, String newSpeed, String movementType);

    void onSleepTimerSet(AudiobookAnalyticsData audiobookAnalyticsData);

    void onTocOpened(AudiobookAnalyticsData audiobookAnalyticsData);

    void onStartOnPlayerOpened(AudiobookAnalyticsData audiobookAnalyticsData);

    void onPlayerScreenClosed(AudiobookAnalyticsData audiobookAnalyticsData);
}
