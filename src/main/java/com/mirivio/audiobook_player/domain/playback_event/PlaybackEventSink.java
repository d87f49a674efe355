/*
 * Write side for the current playback event: updateEvent accepts only non-null events, so removing
 * the event goes through clearEvent instead.
 */
package com.mirivio.audiobook_player.domain.playback_event;

import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent;

import org.jetbrains.annotations.NotNull;

public interface PlaybackEventSink {
    
    /**
     * Updates the current playback event.
     *
     * @param state The new playback event
     */
    void updateEvent(@NotNull AudiobookPlaybackEvent state);

    /**
     * Clears out the current event information.
     */
    void clearEvent();
}
