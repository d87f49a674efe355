/*
 * Turns library items into playable media-browser entries: the content id and title become the
 * media id and title, the reading-status provider gives the subtitle, and the cover provider gives
 * the icon URI.
 */
package com.mirivio.android.automotive.mapper

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import com.mirivio.android.automotive.provider.AudiobookCoverUriProvider
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider

class MediaItemMapper(
        private val readingStatusTextProvider: ReadingStatusTextProvider,
        private val audiobookContentUriProvider: AudiobookCoverUriProvider
) {

    private fun toMediaItem(item: LibraryItem): MediaBrowserCompat.MediaItem {
        val description = MediaDescriptionCompat.Builder()
                .setMediaId(item.content.id)
                .setTitle(item.content.title)
                .setSubtitle(readingStatusTextProvider[item, false, true])
                .setIconUri(audiobookContentUriProvider.get(item))
                .build()

        // Only FLAG_PLAYABLE is set, so a client shows the entry as something to play, not a
        // folder to browse into.
        return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
    }

    /**
     * Keeps input order; an empty list gives an empty list.
     */
    fun toMediaItemList(libraryItems: List<LibraryItem>) = libraryItems.map { toMediaItem(it) }
}
