/*
 * Exposes the current playback event to observers as a StateFlow.
 */
package com.mirivio.audiobook_player.domain.playback_event;

import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent;

import kotlinx.coroutines.flow.StateFlow;

@SuppressWarnings("java:S6218")
public interface PlaybackEventSource {
    
    StateFlow<AudiobookPlaybackEvent> getPlaybackEventStream();
}
