/*
 * Converts an absolute audiobook position in milliseconds into a player item index and an offset
 * within that item. It walks the player's items, or a given item list, in order and sums each
 * item's duration, read from the "media_item_duration" metadata extra.
 */
package com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

/**
 * Handles mapping between a flat timeline position (milliseconds) and the ExoPlayer window/offset representation.
 *
 * It uses the "media_item_duration" extra provided in the MediaMetadata to correctly identify the
 * window (chapter) and the relative offset within that window for any given absolute audiobook position.
 */
class PlayerTimelineAdapter {

    /**
     * Resolves an absolute timeline [position] to the appropriate Media3 [WindowOffset].
     *
     * @param player The player instance.
     * @param position Position in milliseconds across all media items combined.
     * @return The [WindowOffset] containing window index and relative position, or null if the player has no items.
     */
    fun convertPosition(player: Player, position: Long): WindowOffset? {
        if (player.mediaItemCount == 0) {
            return null
        }

        var totalProgress = 0L // Accumulated duration of all items up to the current index

        for (i in 0 until player.mediaItemCount) {
            val mediaItem = player.getMediaItemAt(i)

            // Extract duration from custom extras in metadata
            val duration = mediaItem.mediaMetadata.extras?.getLong("media_item_duration", 0L) ?: 0L

            // A position exactly at an item's end belongs to the next item. With durations 60000
            // and 90000, position 100000 fails item 0, leaving totalProgress at 60000, then
            // matches item 1 with offset 40000.
            if (position < (totalProgress + duration)) {
                // Correct window found: return index and the offset relative to this item's start
                return WindowOffset(
                    i,
                    position - totalProgress,
                )
            }

            // An item with no duration extra adds 0 and can never be selected, because any
            // position before it would already have matched an earlier item.
            totalProgress += duration
        }

        // If position is past all available items, fall back to the start of the first item
        return WindowOffset(
            0,
            0L,
        )
    }

    /**
     * Resolves [position] the same way over [mediaItems] that are not yet set on a player, as in
     * playback resumption.
     *
     * @return The [WindowOffset], or null if there are no items.
     */
    fun convertPosition(mediaItems: List<MediaItem>, position: Long): WindowOffset? {
        if (mediaItems.isEmpty()) {
            return null
        }

        var totalProgress = 0L

        mediaItems.forEachIndexed { i, mediaItem ->
            val duration = mediaItem.mediaMetadata.extras?.getLong("media_item_duration", 0L) ?: 0L
            if (position < (totalProgress + duration)) {
                return WindowOffset(i, position - totalProgress)
            }
            totalProgress += duration
        }

        return WindowOffset(0, 0L)
    }

}
