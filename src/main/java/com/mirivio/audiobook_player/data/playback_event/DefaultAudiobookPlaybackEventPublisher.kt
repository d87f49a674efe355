/*
 * Holds the latest playback event in one process-wide StateFlow. Producers write through the sink
 * interface, and consumers collect a read-only view through the source interface. New collectors
 * get only the newest value, and null means there is no current event.
 */
package com.mirivio.audiobook_player.data.playback_event

import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSink
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal object DefaultAudiobookPlaybackEventPublisher : PlaybackEventSource, PlaybackEventSink {
    private val _playbackEventFlow = MutableStateFlow<AudiobookPlaybackEvent?>(null)
    override fun getPlaybackEventStream(): StateFlow<AudiobookPlaybackEvent?> = _playbackEventFlow.asStateFlow()

    override fun updateEvent(event: AudiobookPlaybackEvent) {
        _playbackEventFlow.value = event
    }

    override fun clearEvent() {
        _playbackEventFlow.value = null
    }
}
