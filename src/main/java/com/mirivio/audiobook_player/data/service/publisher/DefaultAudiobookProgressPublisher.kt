/*
 * Turns the player into a StateFlow of progress by polling it every half second while it plays.
 * Sharing starts eagerly in the service scope, so the loop runs from construction until that scope
 * ends. Each tick reads the current position and takes the total duration from the repository's
 * last chapter end time, falling back to the player's own duration when that is zero or absent.
 * The flow holds AudiobookProgress(0, 0) until the first tick, and while paused it keeps the last
 * emitted value.
 */
package com.mirivio.audiobook_player.data.service.publisher

import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.audiobook_progress.AudiobookProgressPublisher
import com.mirivio.audiobook_player.domain.model.AudiobookProgress
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * Default implementation of AudiobookProgressPublisher
 * Polls the player every 500 ms and publishes its progress while it is playing
 */
class DefaultAudiobookProgressPublisher(
    private val player: AudiobookPlayer,
    private val audiobookRepository: AudiobookRepository,
    serviceScope: CoroutineScope,
    private val logger: AudiobookPlayerLogger
) : AudiobookProgressPublisher {

    override val progressStream: StateFlow<AudiobookProgress> = run {
        flow {
            logger.i("frankie-audiobook-player", "Starting progress publisher")

            while (true) {
                if (player.isPlaying) {
                    val currentPosition = player.currentPosition
                    // A last chapter ending at 3600000 gives 3600000. A missing audiobook, null
                    // chapters or an empty list gives 0, so the player's total is read instead.
                    val totalDuration = calculateTotalDuration().takeIf { it > 0 }
                        ?: totalDurationFromPlayer()

                    emit(
                        AudiobookProgress(
                            currentPosition,
                            totalDuration
                        )
                    )

                    logger.i(
                        "frankie-audiobook-player",
                        "Emitted progress: position=$currentPosition, totalDuration=$totalDuration"
                    )
                }
                // The delay runs whether or not the player is playing, so a paused player is still
                // checked twice a second without emitting. The StateFlow also drops an emission
                // equal to its current value.
                delay(500)
            }
        }.stateIn(serviceScope, SharingStarted.Eagerly, AudiobookProgress(0L, 0L))
    }

    private fun totalDurationFromPlayer(): Long {
        return player.totalDuration
    }

    private fun calculateTotalDuration(): Long {
        // A null at any step of the chain yields 0, which the caller treats as unknown.
        return audiobookRepository.getAudiobook()?.chapters?.lastOrNull()?.endTime ?: 0
    }
}
