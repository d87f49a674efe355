/*
 * Ends playback through the coordinator, then clears the stored audiobook from the repository.
 */
package com.mirivio.audiobook_player.domain

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.data.media_controller_coordinator.MediaControllerCoordinator

/**
 * Clears audiobook from player
 */
class StopPlaybackUserCase internal constructor(private val audiobookRepository: AudiobookRepository,private val mediaControllerCoordinator: MediaControllerCoordinator) {
    suspend operator fun invoke() {
        // The repository is cleared only after endPlayback returns. If endPlayback throws, the
        // stored audiobook is left in place.
        mediaControllerCoordinator.endPlayback()
        audiobookRepository.clearAudiobook()
    }
}
