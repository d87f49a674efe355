/*
 * Turns the repository's current audiobook into one MediaItem per file, in file order. It returns
 * null when there is no audiobook or it has no files. Each item's extras hold the file's duration
 * and its absolute start time, which is the sum of the durations of all earlier files. The player
 * reads that start time back to report a position across the whole audiobook. Each item also gets
 * a display title taken from the matching chapter.
 */
package com.mirivio.audiobook_player.data.audiobook_player.media

import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import com.mirivio.audiobook_player.data.audiobook_data.AudiobookRepository
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.AudiobookFile

class MediaItemBuilder(
    private val audiobookRepository: AudiobookRepository,
) {

    fun getMediaItems(): List<MediaItem>? {
        val audiobook = audiobookRepository.getAudiobook() ?: return null
        return if (audiobook.files.isEmpty()) {
            null
        } else {
            // With file durations 1000, 2000 and 1500, the start times are 0, 1000 and 3000. Each
            // one is recomputed from the sub-list of earlier files.
            audiobook.files.mapIndexed { index, audiobookFile ->
                val absoluteStartTime = audiobook.files.subList(0, index).sumOf { it.duration }
                buildMediaItem(
                    audiobook = audiobook,
                    audiobookFile = audiobookFile,
                    absoluteStartTime = absoluteStartTime
                )
            }
        }
    }

    fun buildMediaItem(
        audiobook: Audiobook,
        audiobookFile: AudiobookFile,
        absoluteStartTime: Long,
        extras: Bundle? = null
    ): MediaItem {
        val bundle = Bundle().apply {
            putLong("media_item_duration", audiobookFile.duration)
            putLong("media_item_absolute_start_time", absoluteStartTime)
            // Extras passed by the caller are copied last, so they overwrite the duration and
            // start time if they use the same keys.
            extras?.also { putAll(it) }
        }
        val metadata = MediaMetadata.Builder()
            .setTitle(audiobook.title)
            .setArtist(audiobook.authors.joinToString(", "))
            .setDisplayTitle(getChapterTitleForFile(
                audiobook = audiobook,
                absoluteStartTime = absoluteStartTime
            ))
            .setSubtitle(audiobook.title)
            .setArtworkUri(Uri.parse(audiobook.coverImageUrl))
            .setExtras(bundle)
            .build()
        // Every item uses the audiobook id as its media id, so items differ only by their file URI
        // and metadata.
        return MediaItem.Builder()
            .setMediaId(audiobook.id)
            .setUri(audiobookFile.file)
            .setMediaMetadata(metadata)
            .build()
    }

    private fun getChapterTitleForFile(
        audiobook: Audiobook,
        absoluteStartTime: Long
    ): String {
        // The first chapter in list order that meets the condition is chosen. If none matches, the
        // audiobook title is used instead.
        val chapter = audiobook.chapters.firstOrNull {
            it.startTime <= absoluteStartTime && it.endTime > absoluteStartTime
        }
        return chapter?.title ?: audiobook.title
    }
}
