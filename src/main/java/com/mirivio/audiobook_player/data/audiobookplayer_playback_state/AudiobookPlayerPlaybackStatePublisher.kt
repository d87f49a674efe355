/*
 * Exposes the player's playback state as a StateFlow; new collectors get the current state first.
 */
package com.mirivio.audiobook_player.data.audiobookplayer_playback_state

import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import kotlinx.coroutines.flow.StateFlow

interface AudiobookPlayerPlaybackStatePublisher {
    val playbackStateStream: StateFlow<PlayerPlaybackState>
}
