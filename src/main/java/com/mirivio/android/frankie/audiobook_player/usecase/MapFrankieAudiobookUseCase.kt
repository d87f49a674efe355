/*
 * Converts a LibraryItem into the player's Audiobook model, doing the manifest, chapter and
 * file-path work on the IO dispatcher. invoke resolves the cover image URL, chooses preview or
 * full chapter building by isPreview, and lists the manifest's part files with their durations.
 * Preview items get a single chapter whose title comes from a string resource. Full items get
 * every chapter, and failures while building them are logged rather than thrown.
 */
package com.mirivio.android.frankie.audiobook_player.usecase

import android.content.Context
import android.net.Uri

import com.garridex.readerlibrary.util.Log
import com.mirivio.android.R
import com.mirivio.android.audio.files.FullAudiobookDir
import com.mirivio.android.audio.manifest.AudiobookManifestProvider
import com.mirivio.android.audio.manifest.toc.ChapterBuilder
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.storage.StorageDirectories
import com.mirivio.android.util.FileFactory
import com.mirivio.android.util.FileUtil
import com.mirivio.android.util.images.ImageConfigFactory
import com.mirivio.android.util.images.ImageType
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.model.AudiobookFile

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class MapFrankieAudiobookUseCase(
    private val chapterBuilder: ChapterBuilder,
    private val imageConfigFactory: ImageConfigFactory,
    private val audiobookManifestProvider: AudiobookManifestProvider,
    private val storageDirectories: StorageDirectories,
    private val fileUtil: FileUtil,
    private val fileFactory: FileFactory,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Each manifest part maps to a file Uri inside the item's audiobook directory. Parts are
     * sorted by mIndex, so file order follows part index and not manifest order.
     */
    private fun buildFrankieAudiobookFiles(libraryItem: LibraryItem): List<AudiobookFile> {
        val audiobookParts = audiobookManifestProvider.getAudiobookParts(libraryItem.id)
        val fullAudiobookDir = FullAudiobookDir(
            libraryItem.id, storageDirectories.audiobooksDir,
            fileUtil, fileFactory
        )

        fullAudiobookDir.mContentId = libraryItem.id
        val audiobookFiles = mutableListOf<AudiobookFile>()
        // Duration is mDuration multiplied by 1000 and converted to Long, so a part with mDuration
        // 90 becomes 90000.
        audiobookParts.sortedBy { it.mIndex }.forEach {
            val audibookPartFile = fullAudiobookDir.partFile(it.mId)
            audiobookFiles.add(AudiobookFile(
                Uri.fromFile(audibookPartFile),
                (it.mDuration * 1000L).toLong()
            ))
        }
        return audiobookFiles
    }

    /**
     * withContext moves the whole mapping onto ioDispatcher, so callers on the main dispatcher
     * suspend instead of blocking while the manifest and chapter lookups run.
     */
    suspend operator fun invoke(
        libraryItem: LibraryItem
    ): Audiobook = withContext(ioDispatcher) {
        val imageConfig = imageConfigFactory.create(libraryItem.content.imageId, ImageType.Cover)

        // Files are built the same way for previews and full books; only chapter construction
        // differs.
        val chapters = if (libraryItem.isPreview) {
            buildSampleAudiobookChapter(libraryItem)
        } else {
            buildFrankieAudiobookChapters(libraryItem)
        }

        Audiobook(
            libraryItem.id,
            libraryItem.content.title,
            listOf(libraryItem.content.author),
            imageConfig.imageRequestURL,
            chapters,
            buildFrankieAudiobookFiles(libraryItem),
            libraryItem.isPreview
        )
    }

    /**
     * Keeps only the first chapter from buildChapters, with its own range and index but a fixed
     * localized title. Its id joins the item id and chapter index, so id "abc" with index 0 gives
     * "abc-0". Unlike the full path, buildChapters and first() are not wrapped here, so an
     * exception or an empty chapter list propagates out of invoke.
     */
    private fun buildSampleAudiobookChapter(libraryItem: LibraryItem): List<com.mirivio.audiobook_player.domain.model.Chapter> {
        val allChapters = chapterBuilder.buildChapters(libraryItem.id)
        val audiobookChapters = mutableListOf<com.mirivio.audiobook_player.domain.model.Chapter>()

        allChapters.first().let { audiobookChapter ->
            val previewISBN = libraryItem.id

            val chapterId = "$previewISBN-${audiobookChapter.index}"
            val title = context.getString(R.string.audiobook_sample_chapter)

            audiobookChapters.add(
                com.mirivio.audiobook_player.domain.model.Chapter(
                    chapterId,
                    title,
                    audiobookChapter.rangeMillis.start.toLong(),
                    audiobookChapter.rangeMillis.end.toLong(),
                    audiobookChapter.index,
                    true
                )
            )
        }
        return audiobookChapters
    }

    /**
     * Failures are handled at two levels. If buildChapters throws, the error is logged with the id
     * and title and an empty list is returned. If conversion throws partway, the chapters already
     * added are kept and returned. Chapters are sorted by index, ids follow "<id>-<index>", and a
     * null title becomes an empty string.
     */
    private fun buildFrankieAudiobookChapters(libraryItem: LibraryItem): List<com.mirivio.audiobook_player.domain.model.Chapter> {
        val allChapters = try {
            chapterBuilder.buildChapters(libraryItem.id)
        } catch (e: Exception) {
            Log.nonFatal("Data inconsistency in audiobook - ID: ${libraryItem.id}, Title: ${libraryItem.content.title}, Error: ${e.message}")
            return emptyList()
        }
        val audiobookChapters = mutableListOf<com.mirivio.audiobook_player.domain.model.Chapter>()
        try {
            allChapters.sortedBy { it.index }.forEach { audiobookChapter ->
                val chapterId = "${libraryItem.id}-${audiobookChapter.index}"
                val title = audiobookChapter.title ?: ""

                audiobookChapters.add(
                    com.mirivio.audiobook_player.domain.model.Chapter(
                        chapterId,
                        title,
                        audiobookChapter.rangeMillis.start.toLong(),
                        audiobookChapter.rangeMillis.end.toLong(),
                        audiobookChapter.index,
                        true
                    )
                )
            }
        } catch (e: Exception) {
            Log.nonFatal("Unable to build chapters for audiobook ${libraryItem.id}: ${e.message}")
        }
        return audiobookChapters
    }
}
