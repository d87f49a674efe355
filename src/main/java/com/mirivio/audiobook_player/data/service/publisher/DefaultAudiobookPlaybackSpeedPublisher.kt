/*
 * Publishes the player's playback speed as a StateFlow: a media3 listener pushes each new speed
 * from parameter changes, and the flow starts eagerly in the service scope, seeded with the speed
 * read at construction.
 */
package com.mirivio.audiobook_player.data.service.publisher

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import com.mirivio.audiobook_player.domain.audiobook_playback_speed.AudiobookPlaybackSpeedPublisher
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn

internal class DefaultAudiobookPlaybackSpeedPublisher(
    private val player: AudiobookPlayer,
    serviceScope: CoroutineScope,
    private val logger: AudiobookPlayerLogger,
) : AudiobookPlaybackSpeedPublisher {

    override val playbackSpeedStream: StateFlow<Float> =
        callbackFlow {
            logger.i("frankie-audiobook-player", "Setup speed publisher")

            val listener = object : Player.Listener {
                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                    trySend(playbackParameters.speed)
                    logger.i("frankie-audiobook-player", "Playback speed changed: ${playbackParameters.speed}")
                }
            }

            player.addListener(listener)

            // Sends the current speed right after registering, so a change made between
            // construction and listener registration is not missed.
            trySend(player.playbackSpeed)

            // Keeps the producer running until the flow is cancelled with the service scope, then
            // unregisters the listener; the log line below runs only after that.
            awaitClose { player.removeListener(listener) }

            logger.i("frankie-audiobook-player", "Finish speed publisher setup")
        }.stateIn(
            scope = serviceScope,
            started = SharingStarted.Eagerly,
            initialValue = player.playbackSpeed,
        )
}
