/*
 * Remembers that playback reached STATE_ENDED, and rewinds to position 0 the next time playback
 * starts, unless the user seeks first. start registers the listener on the player and stop
 * removes it, so no rewind can happen before start or after stop.
 */
package com.mirivio.audiobook_player.data.audiobook_player

import androidx.media3.common.Player
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.common.LifecycleAwareComponent
import kotlinx.coroutines.CoroutineScope

/**
 * Handles restarting playback when the player has finished playing.
 */
internal class PlayerEndStateHandler(
    private val player: AudiobookPlayer
) : LifecycleAwareComponent {

    private var hasEnded = false
    private var listener: Player.Listener? = null

    override fun start(scope: CoroutineScope) {
        listener = object: Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    hasEnded = true
                }
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    hasEnded = false
                }
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                if (hasEnded && isPlaying) {
                    // The flag is cleared before seeking, so each end of playback causes exactly
                    // one rewind.
                    hasEnded = false
                    player.seekTo(0)
                }
            }
        }.also(player::addListener)
    }

    override fun stop() {
        listener?.also(player::removeListener)
    }
}
