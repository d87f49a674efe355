/*
 * Builds one flat analytics record from either the player UI model or a playback event plus the
 * current sleep timer event, converting progress, speed and timer values to strings. Fields
 * neither factory sets, such as seek times, seconds listened and breadcrumb timestamps, keep their
 * constructor defaults.
 */
package com.mirivio.audiobook_player.ui

import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.playback.isPlaying
import com.mirivio.audiobook_player.output_event.sleep_timer.SleepTimerEvent
import com.mirivio.audiobook_player.output_event.sleep_timer.isActive
import com.mirivio.audiobook_player.ui.model.Time

data class AudiobookAnalyticsData(
    val audiobookId: String,
    val progressPercent: Float,
    val progressTime: String,
    val progressTimeSeconds: String,
    val isSleepTimerSet: Boolean = false,
    val playbackSpeed: String,
    val isManual: Boolean = true,
    val isPlaying: Boolean = true,
    val fromTime: String = "",
    val toTime: String = "",
    val wasPlaying: Boolean = false,
    val sleepTimerSetting: String = "",
    val secondsListened: Long = 0,
    val breadcrumbTimestamp: Long = 0,
    val seekStartTime: Long = 0,
    val seekEndTime: Long = 0,
) {
    companion object {
        /**
         * Copies values the model already holds, so percentages and timer text come from the model
         * rather than being computed here.
         */
        internal fun fromAudiobookPlayerModel(
            model: AudiobookPlayerModel,
        ): AudiobookAnalyticsData {
            return AudiobookAnalyticsData(
                audiobookId = model.audiobook.id,
                progressPercent = model.progress,
                progressTime = model.currentPosition?.format() ?: "",
                progressTimeSeconds = model.currentPosition?.toSeconds()?.toString() ?: "0",
                isSleepTimerSet = model.displaySleepTimer,
                playbackSpeed = model.playbackSpeed.toString(),
                isPlaying = model.isPlaying,
                sleepTimerSetting = model.sleepTimerProgress.toString(),
            )
        }

        internal fun fromAudiobookPlaybackEvent(
            event: AudiobookPlaybackEvent,
            sleepTimer: SleepTimerEvent,
        ): AudiobookAnalyticsData {
            return AudiobookAnalyticsData(
                audiobookId = event.audiobook.id,
                progressPercent = if (event.totalDuration > 0) event.currentPosition * 100F / event.totalDuration else 0F,
                progressTime = Time.ofMillis(event.currentPosition).format(),
                progressTimeSeconds = (event.currentPosition / 1000).toString(),
                isSleepTimerSet = sleepTimer.isActive,
                playbackSpeed = event.playbackSpeed.toString(),
                isPlaying = event.isPlaying,
                sleepTimerSetting = Time.ofMillis(sleepTimer.progress ?: 0).format(),
            )
        }
    }
}
