/*
 * Contract for sinks of audiobook playback events: consume is a Kotlin suspend call, and onStop
 * ends consumption.
 */
package com.mirivio.android.frankie.audiobook_player.consumer;

import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AudiobookPlayerEventStreamConsumer {
    Object consume(AudiobookPlaybackEvent event, Continuation<? super Unit> continuation);

    void onStop();
}
