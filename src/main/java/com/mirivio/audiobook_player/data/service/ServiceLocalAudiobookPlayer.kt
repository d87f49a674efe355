/*
 * Adapts a media3 Player to the AudiobookPlayer interface, mostly by forwarding each call
 * unchanged. Only positions are translated: seekTo turns an absolute book position into a media
 * item index plus offset through PlayerTimelineAdapter, and currentPosition adds the item's
 * absolute start time, read from its metadata extras, to the player's in-item position; on the
 * same basis, totalDuration sums every item's duration extra. The
 * wrapped player is the only state, so listeners, speed and item lists all live on it.
 */
package com.mirivio.audiobook_player.data.service

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer

// Decorator for local audiobook player that is focused on wrapping the player instance
internal class ServiceLocalAudiobookPlayer(
    private val player: Player,
    private val timelineAdapter: PlayerTimelineAdapter
) : AudiobookPlayer {

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun seekTo(position: Long) {
        // A null from the adapter makes the seek a no-op rather than a seek to some fallback
        // position.
        val windowOffset = timelineAdapter.convertPosition(player, position) ?: return
        player.seekTo(windowOffset.windowIndex, windowOffset.offsetPastWindow)
    }

    override fun seekForward() {
        player.seekForward()
    }

    override fun seekBack() {
        player.seekBack()
    }

    override fun isPlaying(): Boolean = player.isPlaying

    override fun getPlaybackState(): Int = player.playbackState

    override fun getCurrentPosition(): Long {
            val pastCurrentWindow = player.currentPosition
            // Items without this extra count as starting at 0, so the result falls back to the
            // player's in-item position.
            val currentWindowTime = player.currentMediaItem?.mediaMetadata?.extras?.getLong(
                "media_item_absolute_start_time"
            ) ?: 0L

            // Example: an item starting at 60000 ms with the player 5000 ms into it reports 65000
            // ms.
            return currentWindowTime + pastCurrentWindow
    }

    override fun getTotalDuration(): Long = (0 until player.mediaItemCount).sumOf {
        player.getMediaItemAt(it).mediaMetadata.extras?.getLong("media_item_duration") ?: 0L
    }

    override fun addListener(listener: Player.Listener) {
        player.addListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        player.removeListener(listener)
    }

    override fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }
    
    /**
     * Read back from playbackParameters, so it reflects the speed the player actually holds after
     * setPlaybackSpeed.
     */
    override fun getPlaybackSpeed(): Float = player.playbackParameters.speed

    override fun clearMediaItems() {
        player.clearMediaItems()
    }

    override fun hasNextMediaItem(): Boolean {
        return player.hasNextMediaItem()
    }

    override fun hasPreviousMediaItem(): Boolean {
        return player.hasPreviousMediaItem()
    }

    override fun setMediaItems(mediaItems: List<MediaItem>) {
        player.setMediaItems(mediaItems)
    }

    override fun prepare() {
        player.prepare()
    }
}
