/*
 * Exposes the playback event stream by reading the injected source's stream property each time it
 * is invoked.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource

class GetPlayerPlaybackEventStreamUseCase(private val audiobookPlaybackEventPublisher: PlaybackEventSource) {
    operator fun invoke() = audiobookPlaybackEventPublisher.playbackEventStream
}
