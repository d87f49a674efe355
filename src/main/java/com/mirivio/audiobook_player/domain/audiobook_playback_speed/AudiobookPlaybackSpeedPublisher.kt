/*
 * Streams the current playback speed as a StateFlow of Float.
 */
package com.mirivio.audiobook_player.domain.audiobook_playback_speed

import kotlinx.coroutines.flow.StateFlow

interface AudiobookPlaybackSpeedPublisher {
    val playbackSpeedStream: StateFlow<Float>
}
