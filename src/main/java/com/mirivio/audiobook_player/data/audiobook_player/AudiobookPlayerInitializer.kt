/*
 * Loads the audiobook's media items into the player, restores the saved bookmark and stored
 * playback speed, then starts playback, while stop pauses and empties the player. start runs
 * prepare synchronously, but the speed lookup runs in a coroutine on the main dispatcher, so play
 * is called before the stored speed is applied. The bookmark seek waits on a one-shot timeline
 * listener, so it only happens once a non-empty timeline is reported.
 */
package com.mirivio.audiobook_player.data.audiobook_player

import androidx.media3.common.Player
import androidx.media3.common.Timeline
import com.mirivio.audiobook_player.data.audiobook_bookmark.AudiobookBookmarkRepository
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder
import com.mirivio.audiobook_player.data.playback_speed.PlaybackSpeedRepository
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AudiobookPlayerInitializer(
    private val player: AudiobookPlayer,
    private val mediaItemBuilder: MediaItemBuilder,
    private val bookmarkRepository: AudiobookBookmarkRepository,
    private val logger: AudiobookPlayerLogger,
    private val playbackSpeedRepository: PlaybackSpeedRepository,
    mainDispatcher: CoroutineDispatcher,
) {
    /**
     * Scope built from the main dispatcher; every setupPlaybackSpeed call launches its job here.
     */
    private val coroutineContext = CoroutineScope(mainDispatcher)

    fun start() {
        prepare()
        setupPlaybackSpeed()
        player.play()
    }

    private fun setupPlaybackSpeed() {
        coroutineContext.launch {
            val playbackSpeed = playbackSpeedRepository.getPlaybackSpeed()
            player.setPlaybackSpeed(playbackSpeed)
            logger.i("frankie-audiobook-player", "Set playback speed to $playbackSpeed")
        }
    }

    fun stop() {
        player.pause()
        player.clearMediaItems()
    }

    private fun prepare() {
        logger.i("frankie-audiobook-player", "Preparing player with media items")
        val mediaItems = mediaItemBuilder.getMediaItems()
        // A null list means there is nothing to play: the player is left untouched and the problem
        // is reported as non-fatal, though start still goes on to call play.
        if (mediaItems != null) {
            player.setMediaItems(mediaItems)
            // The listener is registered after setMediaItems but before prepare, and the seek is
            // made on the first non-empty timeline it sees.
            trySeekingToBookmark()
            player.prepare()
            logger.i("frankie-audiobook-player", "Player prepared")
        } else {
            logger.nonFatal("frankie-audiobook-player", "No media items available to prepare the player")
        }
    }

    private fun trySeekingToBookmark() {
        val bookmarkInMs = bookmarkRepository.getAudiobookBookmark()
        player.addListener(object : Player.Listener {
            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                // Empty timelines are ignored and the listener stays attached; it removes itself
                // after the first seek so later timeline changes don't jump back to the bookmark.
                if (!timeline.isEmpty) {
                    player.seekTo(bookmarkInMs)
                    player.removeListener(this)
                    logger.i("frankie-audiobook-player", "Sought to bookmark at $bookmarkInMs ms")
                }
            }
        })
    }
}
