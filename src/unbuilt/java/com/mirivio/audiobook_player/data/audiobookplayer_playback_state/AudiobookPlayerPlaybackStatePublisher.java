/*
 * Exposes playback state as a StateFlow, which always holds a current value.
 */
package com.mirivio.audiobook_player.data.audiobookplayer_playback_state;

import kotlinx.coroutines.flow.StateFlow;

public interface AudiobookPlayerPlaybackStatePublisher {
    StateFlow getPlaybackStateStream();
}
