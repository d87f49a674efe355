/*
 * Saves a playback speed through the repository, then sets it on the player, so the player changes
 * only after the suspending save returns.
 */
package com.mirivio.audiobook_player.domain.use_case

import com.mirivio.audiobook_player.data.playback_speed.PlaybackSpeedRepository
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer

class SetPlaybackSpeedUseCase(
    private val playbackSpeedRepository: PlaybackSpeedRepository,
    private val player: AudiobookPlayer
) {

    suspend operator fun invoke(speed: Float) {
        playbackSpeedRepository.savePlaybackSpeed(speed)
        player.setPlaybackSpeed(speed)
    }
}
