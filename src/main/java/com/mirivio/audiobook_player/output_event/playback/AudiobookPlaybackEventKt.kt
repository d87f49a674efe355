/*
 * Derived checks on playback events.
 */
@file:JvmName("AudiobookPlaybackEventKt")

package com.mirivio.audiobook_player.output_event.playback

import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState

/**
 * Invalid only when playing with a zero total duration; every non-playing state counts as valid.
 */
val AudiobookPlaybackEvent.isValid: Boolean
    get() = this.playbackState !=
            PlayerPlaybackState.PLAYING || this.totalDuration != 0L

val AudiobookPlaybackEvent.isPlaying
    get() = playbackState == PlayerPlaybackState.PLAYING
