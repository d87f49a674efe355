/*
 * Turns audiobook playback events into service notifications for the audio player service. The
 * first event for a different audiobook only announces that the service started for it. Later
 * events send playing, paused or stopped notices. A flag makes repeated playing events notify only
 * once until a pause, stop, end or new book resets it. Stopping the consumer reports the service
 * as destroyed.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.service_state

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher
import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent

class LegacyAudioPlayerServiceStateConsumer(
    private val audioPlayerServiceStatePublisher: AudioPlayerServiceStatePublisher,
) : AudiobookPlayerEventStreamConsumer {

    private var currentlyPlayingContentId: String? = null
    /**
     * True once notifyAudioPlaying has been sent for the current run of playing events.
     */
    private var hasNotifiedIsPlaying: Boolean = false

    override suspend fun consume(event: AudiobookPlaybackEvent) {
        when {
            // The first matching branch wins, so a playing event for a new book only starts the
            // service. notifyAudioPlaying waits for the next playing event.
            isNewAudiobookPlaying(event) -> {
                currentlyPlayingContentId = event.audiobook.id
                audioPlayerServiceStatePublisher.notifyServiceStarted(event.audiobook.id)
                hasNotifiedIsPlaying = false
            }
            event.playbackState.isPlaying() && !hasNotifiedIsPlaying -> {
                audioPlayerServiceStatePublisher.notifyAudioPlaying()
                hasNotifiedIsPlaying = true
            }
            event.playbackState.isPaused() -> {
                audioPlayerServiceStatePublisher.notifyAudioPaused()
                hasNotifiedIsPlaying = false
            }
            // Stopped and ended both map to the same stopped notice.
            event.playbackState.isStopped() || event.playbackState.isEnded() -> {
                audioPlayerServiceStatePublisher.notifyAudioStopped()
                hasNotifiedIsPlaying = false
            }
        }
    }

    private fun isNewAudiobookPlaying(event: AudiobookPlaybackEvent): Boolean {
        // Any event with another id counts, whatever its playback state.
        val isPlayingNewAudiobook = currentlyPlayingContentId == null
                || currentlyPlayingContentId != event.audiobook.id
        return isPlayingNewAudiobook
    }

    override fun onStop() {
        audioPlayerServiceStatePublisher.notifyServiceDestroyed()
        currentlyPlayingContentId = null
        hasNotifiedIsPlaying = false
    }
}
