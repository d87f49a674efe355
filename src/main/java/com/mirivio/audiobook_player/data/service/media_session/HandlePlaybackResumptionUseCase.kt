/*
 * Builds the media items and start position that a media session uses to resume playback. On the
 * main thread it gets the audiobook's media items, checks that the first item's ID names a known
 * audiobook, and loads that audiobook's bookmark. It saves the bookmark, seeks the player to it,
 * and then converts the bookmark into an item index and offset within those media items for the
 * result. Any failed lookup yields an empty item list at index 0, position 0.
 */
package com.mirivio.audiobook_player.data.service.media_session

import androidx.media3.common.Player
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSession.MediaItemsWithStartPosition

import com.google.common.util.concurrent.ListenableFuture
import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.data.audiobook_bookmark.AudiobookBookmarkRepository
import com.mirivio.audiobook_player.data.audiobook_player.BookmarkSeeker
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder
import com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter.PlayerTimelineAdapter
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.guava.future

class HandlePlaybackResumptionUseCase(
    private val mediaItemBuilder: MediaItemBuilder,
    private val bookmarkRepository: AudiobookBookmarkRepository,
    private val provider: AudioBookDataProvider,
    private val timelineAdapter: PlayerTimelineAdapter,
    private val bookmarkSeeker: BookmarkSeeker,
    private val logger: AudiobookPlayerLogger
) {
    /**
     * Each call creates a new Main scope and exposes the coroutine as a Guava ListenableFuture.
     */
    operator fun invoke(player: Player): ListenableFuture<MediaSession.MediaItemsWithStartPosition> = CoroutineScope(
        Dispatchers.Main
    ).future {
        logger.i("frankie-audiobook-player", "HandlePlaybackResumptionUseCase: started")
        val mediaItems = mediaItemBuilder.getMediaItems()

        // A null or empty item list ends early with an empty result.
        if (mediaItems.isNullOrEmpty()) {
            logger.i("frankie-audiobook-player", "HandlePlaybackResumptionUseCase: No media items available for resumption, returning empty result")
            return@future MediaItemsWithStartPosition(emptyList(), 0, 0L)
        }

        // The first item's media ID serves as the audiobook ID for lookups.
        val audiobookId = mediaItems[0].mediaId
        provider.getAudiobookFromId(audiobookId) ?: run {
            logger.i("frankie-audiobook-player", "HandlePlaybackResumptionUseCase: Audiobook not found for ID: $audiobookId, returning empty result")
            return@future MediaItemsWithStartPosition(emptyList(), 0, 0)
        }

        val bookmarkPosition = bookmarkRepository.getBookmarkForAudiobookId(audiobookId)

        // The bookmark is saved back and the player is seeked to it before the result is built.
        bookmarkRepository.saveAudiobookBookmark(bookmarkPosition)
        bookmarkSeeker.trySeekingBookmark(player, bookmarkPosition)

        // The player holds no items yet, so the bookmark is converted over the resumed items.
        val offset = timelineAdapter.convertPosition(mediaItems, bookmarkPosition)

        logger.i("frankie-audiobook-player", "HandlePlaybackResumptionUseCase: Playback resumption handled successfully")
        // A null conversion falls back to the first item at offset 0.
        MediaItemsWithStartPosition(mediaItems, offset?.windowIndex ?: 0, offset?.offsetPastWindow ?: 0)
    }
}
