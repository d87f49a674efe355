/*
 * Marks an audiobook as being read whenever playback starts on it. Each playback event is checked
 * against the last audiobook that started and the state from the event before. The use case runs
 * when a different audiobook starts playing, or when the same one goes from paused to playing.
 * onStop forgets the current audiobook, so its next play counts as a new start.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_status

import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.android.frankie.audiobook_player.usecase.UpdateReadingStatusUseCase
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent

class LegacyAudiobookReadingStatusConsumer(
    private val updateReadingStatusUseCase: UpdateReadingStatusUseCase,
) : AudiobookPlayerEventStreamConsumer {

    /**
     * State from the event before, used to tell whether this event resumes from a pause.
     */
    private var previousPlaybackState: PlayerPlaybackState? = null
    /**
     * Set only when playback starts, so a new id that arrives paused leaves the old id here.
     */
    private var currentAudiobookId: String? = null

    override suspend fun consume(event: AudiobookPlaybackEvent) {
        if (hasStartedPlaying(event)) {
            currentAudiobookId = event.audiobook.id
            updateReadingStatusUseCase(event.audiobook.id, ReadingStatus.Reading)
        }
        // Stored after the check, so the check compares against the earlier event rather than this
        // one.
        previousPlaybackState = event.playbackState
    }

    private fun hasStartedPlaying(event: AudiobookPlaybackEvent): Boolean {
        val newAudiobookStartedPlaying = isNewAudiobook(event.audiobook.id) && event.playbackState.isPlaying()
        // Example: the current book is A, the last event was paused and this one is playing A, so
        // A is marked Reading again.
        val previouslyPausedAudiobookStartedPlaying = !isNewAudiobook(event.audiobook.id)
                && previousPlaybackState?.isPaused() == true && event.playbackState.isPlaying()
        return newAudiobookStartedPlaying || previouslyPausedAudiobookStartedPlaying
    }

    private fun isNewAudiobook(newAudiobookId: String?): Boolean {
        return currentAudiobookId == null || currentAudiobookId != newAudiobookId
    }

    override fun onStop() {
        currentAudiobookId = null
    }
}
