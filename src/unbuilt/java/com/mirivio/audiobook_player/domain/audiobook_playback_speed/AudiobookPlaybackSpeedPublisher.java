/*
 * Publishes the playback speed as a non-null StateFlow of Float values for observers.
 */
package com.mirivio.audiobook_player.domain.audiobook_playback_speed;

import kotlinx.coroutines.flow.StateFlow;

import org.jetbrains.annotations.NotNull;

public interface AudiobookPlaybackSpeedPublisher {
    @NotNull
    StateFlow<Float> getPlaybackSpeedStream();
}
