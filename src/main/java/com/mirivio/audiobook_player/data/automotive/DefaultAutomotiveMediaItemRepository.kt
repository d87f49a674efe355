/*
 * Serves Android Auto browsing with a fixed root folder plus a flat list of downloaded audiobooks.
 * The list is rebuilt from the audiobook repository on every lookup, so children and single-item
 * lookups reflect the repository's current list.
 */
package com.mirivio.audiobook_player.data.automotive

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.mirivio.audiobook_player.R
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Default implementation for providing Android Auto media items.
 */
internal class DefaultAutomotiveMediaItemRepository(
    private val context: Context,
    private val audiobookRepository: AudiobookRepository,
) : AutomotiveMediaItemRepository {
    /**
     * Used as both the media id and the tag of the root item.
     */
    private val mediaIdRoot = "MEDIA_ID_ROOT"

    override fun getRootMediaItem(): MediaItem {
        val metadata = MediaMetadata.Builder()
            .setTitle(context.getString(R.string.audiobook_player_downloaded_audiobooks_title))
            .setIsPlayable(false)
            .setIsBrowsable(true)
            .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_AUDIO_BOOKS)
            .build()

        return MediaItem.Builder()
            .setMediaId(mediaIdRoot) // Unique ID for the root media item.
            .setTag(mediaIdRoot)
            .setMediaMetadata(metadata)
            .build()
    }

    /**
     * Rebuilds the whole child list and returns the first entry whose media id matches, or null
     * when none does.
     */
    override suspend fun getMediaItem(mediaId: String): MediaItem? {
        return getChildrenFromDownloadedAudiobooks().firstOrNull { it.mediaId == mediaId }
    }

    /**
     * parentId is ignored, so any parent, including the root, yields the same list of audiobooks.
     */
    override suspend fun getChildrenMediaItems(parentId: String): List<MediaItem> {
        return getChildrenFromDownloadedAudiobooks()
    }

    /**
     * Runs on the IO dispatcher. Each audiobook becomes a playable, non-browsable leaf whose id
     * serves as both media id and tag, with authors joined by ", " and an "isAuto" extra set to
     * true.
     */
    private suspend fun getChildrenFromDownloadedAudiobooks(): List<MediaItem> = withContext(Dispatchers.IO) {
        return@withContext audiobookRepository.getAudiobookList().map { audiobook ->
            MediaItem.Builder()
                .setMediaId(audiobook.id)
                .setTag(audiobook.id)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setTitle(audiobook.title)
                        .setArtworkUri(Uri.parse(audiobook.coverImageUrl))
                        .setArtist(audiobook.authors.joinToString(", "))
                        .setIsPlayable(true)
                        .setIsBrowsable(false)
                        .setMediaType(MediaMetadata.MEDIA_TYPE_AUDIO_BOOK)
                        .setExtras(bundleOf("isAuto" to true))
                        .build(),
                )
                .build()
        }
    }
}
