/*
 * Adapts a Media3 MediaController, which can be attached and detached at any time, to the
 * AudiobookPlayer interface. Commands go to the current controller and do nothing when none is
 * attached. Queries then fall back to defaults: false, STATE_IDLE, position 0, duration 0 and
 * speed 1. Listeners are kept in a set that outlives any one controller, so they can be registered
 * before a controller exists. attachController moves every listener from the old controller to the
 * new one.
 */
package com.mirivio.audiobook_player.data.audiobook_player

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.audiobook_player.MediaControllerManager
import java.util.concurrent.CopyOnWriteArraySet

internal class MediaControllerAudiobookPlayer(
    private val timelineAdapter: PlayerTimelineAdapter,
) : AudiobookPlayer, MediaControllerManager {

    private var mediaController: MediaController? = null
    /**
     * CopyOnWriteArraySet lets a listener be added or removed while forEach is iterating the set.
     * Because it is a set, adding the same listener twice registers it only once.
     */
    private val listeners: MutableSet<Player.Listener> = CopyOnWriteArraySet()

    override fun attachController(controller: MediaController) {
        // Attaching the controller that is already held does nothing, so no listener gets added to
        // it a second time.
        if (mediaController != controller) {
            mediaController?.also {
                listeners.forEach(it::removeListener)
            }
            mediaController = controller
            listeners.forEach(controller::addListener)
        }
    }

    override fun detachController() {
        mediaController?.also {
            listeners.forEach(it::removeListener)
        }
        // The listeners stay in the set after detaching, so the next attachController registers
        // them again.
        mediaController = null
    }

    override fun play() {
        mediaController?.play()
    }

    override fun pause() {
        mediaController?.pause()
    }

    override fun seekTo(positionMs: Long) {
        // The audiobook-wide position is turned into an item index and an offset inside that item.
        // If the adapter returns null, the seek is dropped and playback stays where it is.
        mediaController?.also { player ->
            val seekPosition = timelineAdapter.convertPosition(
                player,
                positionMs
            ) ?: return
            player.seekTo(seekPosition.windowIndex, seekPosition.offsetPastWindow)
        }
    }

    override fun seekForward() {
        mediaController?.seekForward()
    }

    override fun seekBack() {
        mediaController?.seekBack()
    }

    override fun isPlaying(): Boolean = mediaController?.isPlaying ?: false

    override fun getPlaybackState(): Int = mediaController?.playbackState ?: Player.STATE_IDLE

    // Position within the current item plus the item's start offset in the whole audiobook
    override fun getCurrentPosition(): Long = (mediaController?.currentPosition ?: 0L) +
            (mediaController?.currentMediaItem?.mediaMetadata?.extras?.getLong(
                "media_item_absolute_start_time"
            ) ?: 0L)

    override fun getTotalDuration(): Long = mediaController?.duration ?: 0

    /**
     * The listener is stored even when no controller is attached, so a later attachController can
     * register it.
     */
    override fun addListener(listener: Player.Listener) {
        listeners += listener
        mediaController?.addListener(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        listeners -= listener
        mediaController?.removeListener(listener)
    }

    override fun setPlaybackSpeed(speed: Float) {
        mediaController?.setPlaybackSpeed(speed)
    }

    override fun clearMediaItems() {
        mediaController?.also { player ->
            player.stop()
            player.clearMediaItems()
        }
    }

    override fun setMediaItems(mediaItems: List<MediaItem>) {
        mediaController?.setMediaItems(mediaItems)
    }

    override fun hasNextMediaItem(): Boolean = mediaController?.hasNextMediaItem() ?: false

    override fun hasPreviousMediaItem(): Boolean = mediaController?.hasPreviousMediaItem() ?: false

    override fun prepare() {
        mediaController?.prepare()
    }

    override fun getPlaybackSpeed(): Float = mediaController?.playbackParameters?.speed ?: 1f
}
