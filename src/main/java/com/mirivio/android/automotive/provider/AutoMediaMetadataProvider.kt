/*
 * Supplies media session metadata for the current player item: title, current chapter title in the
 * album field, duration and cover art path. The library item and chapter list are loaded once per
 * media id and kept in fields, so repeated calls for the same item reuse them. Only a change of
 * media id triggers a reload.
 */
package com.mirivio.android.automotive.provider

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.mirivio.android.audio.manifest.toc.Chapter
import com.mirivio.android.audio.manifest.toc.ChapterBuilder
import com.mirivio.android.audio.player.ExoTimelineAdapter
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.content.SaxLiveContentProvider

class AutoMediaMetadataProvider(
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val getAudiobookCoverPathUseCase: GetAudiobookCoverPathUseCase,
    private val chapterBuilder: ChapterBuilder,
    private val exoTimelineAdapter: ExoTimelineAdapter,
) : MediaSessionConnector.MediaMetadataProvider {
    /**
     * Media id whose library item and chapters are held; null until the first item with a media id
     * arrives.
     */
    private var currentMediaId: String? = null
    private var libraryItem: LibraryItem? = null
    private var chapters: List<Chapter>? = null


    override fun getMetadata(player: Player): MediaMetadataCompat {
        // Without a current media item, empty metadata is returned and the cached fields stay
        // unchanged.
        val mediaId = player.currentMediaItem?.mediaId ?: return MediaMetadataCompat.Builder().build()
        if (shouldSetupBaseData(mediaId)) {
            // Must be set before setupBaseData, which reads currentMediaId to load data.
            currentMediaId = mediaId
            setupBaseData()
        }

        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, getTitle())
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, getChapterTitle())
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getArtUri())
            .build()
    }

    private fun shouldSetupBaseData(requestMediaId: String) = requestMediaId != currentMediaId

    private fun setupBaseData() {
        libraryItem = saxLiveContentProvider.getLibraryItem(currentMediaId)
        chapters = chapterBuilder.buildChapters(currentMediaId)
    }

    private fun getTitle() = libraryItem?.content?.title.orEmpty()

    private fun getArtUri(): String {
        // Empty string when no library item or content was found for the media id.
        val content = libraryItem?.content ?: return ""
        return getAudiobookCoverPathUseCase(content)
    }

    private fun getChapterTitle(): String {
        val progress = exoTimelineAdapter.calculateProgress()
        val positionInMilliseconds = progress?.currentPosition ?: 0L
        // A missing progress or a position of 0 falls back to the first chapter's title, or an
        // empty string if there are no chapters.
        return if (positionInMilliseconds > 0) {
            // The last chapter whose range holds the position wins
            var chapterTitle = ""
            chapters?.forEach { chapter ->
                if (chapter.rangeMillis.contains(positionInMilliseconds)) {
                    chapterTitle = chapter.title.orEmpty()
                }
            }

            chapterTitle
        } else {
            chapters?.firstOrNull()?.title.orEmpty()
        }
    }
}
