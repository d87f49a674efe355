/*
 * Wraps an ExoPlayer and intercepts requests to add media items. If any item carries the
 * download-event flag, the request takes the default path. Otherwise the ExoPlayer queue is
 * cleared and refilled directly, and an already completed future is returned.
 */
package com.mirivio.audiobook_player.data.audiobook_player.forwarding_player

import androidx.media3.common.ForwardingSimpleBasePlayer
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.mirivio.audiobook_player.data.audiobook_player.media.MediaItemBuilder

internal class ForwardingPlayer(
    private val player: ExoPlayer,
    private val mediaItemBuilder: MediaItemBuilder
) : ForwardingSimpleBasePlayer(player) {

    override fun handleAddMediaItems(
        index: Int,
        mediaItems: List<MediaItem>
    ): ListenableFuture<*> {
        // Items flagged as coming from a download event are passed through unchanged
        val isFromDownload =
            mediaItems.find {
                // Missing extras or a missing flag count as false, and one flagged item is enough
                // to pass the whole list through.
                it.mediaMetadata.extras?.getBoolean(
                    "media_item_is_from_download_event",
                    false
                ) ?: false
            } != null

        return if (isFromDownload) {
            super.handleAddMediaItems(index, mediaItems)
        } else {
            player.clearMediaItems()
            // With one requested item, the queue becomes every file of the current audiobook. With
            // two or more, the given list is used as it is.
            val itemsToSet = if (mediaItems.size == 1) {
                mediaItemBuilder.getMediaItems()  // A single requested item is replaced by all items of the current audiobook
            } else {
                mediaItems
            }
            // A null or empty list means no audiobook or no files, so the queue is left empty but
            // the future still completes normally.
            if (itemsToSet.isNullOrEmpty()) {
                Futures.immediateVoidFuture()
            } else {
                player.addMediaItems(itemsToSet)
                Futures.immediateVoidFuture()
            }
        }
    }
}
