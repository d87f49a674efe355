/*
 * Maps media3 player events into a coarse PlayerPlaybackState stream. A listener republishes the
 * state when the playback state, play-when-ready or the is-playing flag changes, and the current state is sent once
 * on start. Repeated values are dropped, and the result is held in an eager StateFlow in the
 * service scope. Mapping always reads the player's playbackState and combines buffering or ready
 * with playWhenReady.
 */
package com.mirivio.audiobook_player.data.service.publisher

import androidx.media3.common.Player
import com.mirivio.audiobook_player.data.audiobookplayer_playback_state.AudiobookPlayerPlaybackStatePublisher
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn

internal class DefaultAudiobookPlayerPlaybackStatePublisher(
    private val player: AudiobookPlayer,
    serviceScope: CoroutineScope,
    private val logger: AudiobookPlayerLogger,
) : AudiobookPlayerPlaybackStatePublisher {

    override val playbackStateStream: StateFlow<PlayerPlaybackState> =
        callbackFlow {
            logger.i("frankie-audiobook-player", "Starting setup for playback state publisher")

            val listener = object : Player.Listener {
                override fun onEvents(player: Player, events: Player.Events) {
                    // An event batch that includes a position discontinuity is skipped entirely,
                    // even if it also carries a playback-state change.
                    if (events.contains(Player.EVENT_POSITION_DISCONTINUITY)) {
                        //do nothing
                        return
                    }
                    // Republish the state on playback state, play-when-ready or is-playing changes
                    if (events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) ||
                        events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED) ||
                        events.contains(Player.EVENT_IS_PLAYING_CHANGED)) {
                        trySend(mapPlayerState(player.playWhenReady))
                    }

                    logger.i("frankie-audiobook-player", "Playback event sent")
                }
            }
            player.addListener(listener)

            trySend(mapPlayerState())

            awaitClose { player.removeListener(listener) }

            logger.i("frankie-audiobook-player", "Finished setup for playback state publisher")
        }.distinctUntilChanged()
            .stateIn(
                scope = serviceScope,
                started = SharingStarted.Eagerly,
                initialValue = mapPlayerState(),
            )

    /**
     * playWhenReady defaults to false, so calls without an argument, like the initial ones, report
     * buffering or ready as PAUSED; idle and any unrecognised state map to STOPPED.
     */
    private fun mapPlayerState(
        playWhenReady: Boolean = false,
    ): PlayerPlaybackState {
        val state = player.playbackState

        return when (state) {
            Player.STATE_IDLE -> PlayerPlaybackState.STOPPED
            Player.STATE_BUFFERING, Player.STATE_READY -> if (playWhenReady) {
                PlayerPlaybackState.PLAYING
            } else {
                PlayerPlaybackState.PAUSED
            }

            Player.STATE_ENDED -> PlayerPlaybackState.ENDED
            else -> PlayerPlaybackState.STOPPED
        }
    }
}
