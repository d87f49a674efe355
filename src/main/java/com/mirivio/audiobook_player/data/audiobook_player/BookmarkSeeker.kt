/*
 * Seeks a player to a bookmark once its timeline is populated, turning the absolute millisecond
 * position into a window index and offset through the timeline adapter. The listener is one-shot:
 * it detaches after the first non-empty timeline or on a player error. A bookmark of zero or less
 * registers nothing.
 */
package com.mirivio.audiobook_player.data.audiobook_player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter

class BookmarkSeeker(
    private val timelineAdapter: PlayerTimelineAdapter,
) {

    internal fun trySeekingBookmark(player: Player, bookmarkInMs: Long) {
        if (bookmarkInMs <= 0) {
            return
        }
        player.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                if (!timeline.isEmpty) {
                    val timelinePosition = timelineAdapter.convertPosition(player, bookmarkInMs)
                    // A null conversion skips the seek, but the listener is still removed on the
                    // next line.
                    timelinePosition?.let {
                        player.seekTo(it.windowIndex, it.offsetPastWindow)
                    }
                    player.removeListener(this)
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                player.removeListener(this)
            }
        })
    }
}
