/*
 * Saves an audiobook listening position as a bookmark and reading state on the IO dispatcher, then
 * may ask OneStore to send unsynced reading states. The chapter for the position is resolved
 * first, then the library item is loaded, and AudiobookPlayerBookmarkUtil decides from the signal
 * type and progress whether a bookmark is built at all. Only NullPointerException is caught and
 * logged; other exceptions reach the caller.
 */
package com.mirivio.android.automotive.usecase

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.audio.manifest.toc.AudiobookTocUtil
import com.mirivio.android.audio.manifest.toc.ChapterBuilder
import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkUtil
import com.mirivio.android.audio.ui.bookmark.SignalType
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.api.onestore.OneStore
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class SaveAudiobookBookmarkUseCase(
    private val chapterBuilder: ChapterBuilder,
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val bookmarkProvider: BookmarkProvider,
    private val readingStateDbProvider: ReadingStateDbProvider,
    private val bookDataContentChangedNotifier: BookDataContentChangedNotifier,
    private val oneStore: OneStore,
    private val dispatcherIO: CoroutineContext
) {

    suspend operator fun invoke(contentId: String, progress: Progress, signalType: SignalType) {
        withContext(dispatcherIO) {
            try {
                // Chapters are built before the library item is checked, so this work runs even
                // when the item is missing.
                val chapters = chapterBuilder.buildChapters(contentId)
                val currentChapter = AudiobookTocUtil.getChapter(chapters, progress.currentPosition)
                // A missing library item ends the call silently, with nothing saved or sent.
                val content = saxLiveContentProvider.getLibraryItem(contentId, true) ?: return@withContext
                AudiobookPlayerBookmarkUtil.buildBookmark(signalType, progress, currentChapter, content)?.let {
                    AudiobookPlayerBookmarkUtil.saveBookmarkAndReadingState(
                        bookmarkProvider,
                        readingStateDbProvider,
                        bookDataContentChangedNotifier,
                        it
                    )
                    // Sending happens only after the local save, and only when the built bookmark
                    // asks for it.
                    if (it.shouldSend) {
                        oneStore.sendUnsyncedReadingStates()
                    }
                }
            } catch (e: NullPointerException) {
                Log.e(TAG, "NPE when saving bookmark for Auto", e)
            }
        }
    }

    private companion object {
        const val TAG = "SaveAudiobookBookmarkUseCase"
    }

}
