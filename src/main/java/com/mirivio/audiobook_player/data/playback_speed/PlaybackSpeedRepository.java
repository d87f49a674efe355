/*
 * Saves and reloads a float playback speed; both calls deliver their outcome through the
 * Continuation.
 */
package com.mirivio.audiobook_player.data.playback_speed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PlaybackSpeedRepository {
    Object savePlaybackSpeed(float playbackSpeed, Continuation<? super Unit> continuation);

    Object getPlaybackSpeed(Continuation<? super Float> continuation);
}
