/*
 * Immutable snapshot of player state published as a playback event: the audiobook, its chapters
 * and progress, position, duration, speed and sleep timer state, with an optional cover colour
 * that defaults to null.
 */
package com.mirivio.audiobook_player.output_event.playback

import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.Chapter
import com.mirivio.audiobook_player.domain.model.ChapterProgress
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.output_event.sleep_timer.SleepTimerEvent

data class AudiobookPlaybackEvent(
    val audiobook: Audiobook,
    val playbackState: PlayerPlaybackState,
    val chapters: List<Chapter>,
    val chapterProgress: ChapterProgress?,
    val currentPosition: Long,
    val totalDuration: Long,
    val playbackSpeed: Float,
    val sleepTimerEvent: SleepTimerEvent,
    val coverImageVibrantColour: Int? = null,
)
