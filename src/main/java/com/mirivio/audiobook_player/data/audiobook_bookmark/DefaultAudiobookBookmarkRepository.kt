/*
 * Keeps one bookmark position, in milliseconds, in memory, and reads stored positions from
 * AudioBookDataProvider on the IO dispatcher. The suspend save fetches the provider's position for
 * the given audiobook and passes it to the synchronous setter, so getAudiobookBookmark then
 * returns that value.
 */
package com.mirivio.audiobook_player.data.audiobook_bookmark

import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.domain.model.Audiobook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultAudiobookBookmarkRepository(
    private val audioBookDataProvider: AudioBookDataProvider
) : AudiobookBookmarkRepository {
    
    /**
     * Starts at 0, so reads made before any save return 0.
     */
    private var bookmarkInMs: Long = 0
    
    override fun saveAudiobookBookmark(bookmarkInMs: Long) {
        this.bookmarkInMs = bookmarkInMs
    }
    
    override fun getAudiobookBookmark(): Long {
        return bookmarkInMs
    }

    override suspend fun saveAudiobookBookmark(audiobook: Audiobook) {
        withContext(Dispatchers.IO) {
            saveAudiobookBookmark(audioBookDataProvider.getBookmarkPosition(audiobook.id))
        }
    }

    override suspend fun getBookmarkForAudiobookId(audiobookId: String): Long {
        return withContext(Dispatchers.IO) {
            audioBookDataProvider.getBookmarkPosition(audiobookId)
        }
    }
}
