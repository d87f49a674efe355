/*
 * Stops playback only when the audiobook the repository currently holds has the given id.
 */
package com.mirivio.audiobook_player.domain.use_case

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.domain.StopPlaybackUserCase

class StopAudiobookIfPlayingUseCase(
    private val audiobookRepository: AudiobookRepository,
    private val stopPlaybackUserCase: StopPlaybackUserCase
) {
    suspend operator fun invoke(audiobookId: String?) {
        val audiobook = audiobookRepository.getAudiobook()
        // A null id with no stored audiobook also matches, so the stop still runs.
        if (audiobook?.id == audiobookId) {
            stopPlaybackUserCase()
        }
    }
}
