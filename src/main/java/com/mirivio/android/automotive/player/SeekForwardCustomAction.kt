/*
 * Provides a media-session custom action that moves playback forward by 10_000 in the adapter's
 * position units, and maps the target to a window index and offset before seeking.
 */
package com.mirivio.android.automotive.player

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.mirivio.android.R
import com.mirivio.android.audio.player.ExoTimelineAdapter

class SeekForwardCustomAction(
    private val exoTimelineAdapter: ExoTimelineAdapter)
    : MediaSessionConnector.CustomActionProvider {

    override fun onCustomAction(player: Player, action: String, extras: Bundle?) {
        // Must match the id built in getCustomAction, or pressing the action does nothing.
        if (action == "seek_forward")
        {
            // For example, a current position of 25_000 gives a target of 35_000, which
            // convertPosition splits into a window index and a position within that window.
            val forwardTo = exoTimelineAdapter.calculateProgress().currentPosition + 10_000
            val mappedPosition = exoTimelineAdapter.convertPosition(forwardTo)
            player.seekTo(mappedPosition.windowIndex, mappedPosition.positionInWindow)
        }
    }

    override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction {
        val customAction = PlaybackStateCompat.CustomAction.Builder("seek_forward",
            "Seek Forward",
            R.drawable.seek_forward_button)
            .build()
        return customAction
    }
}
