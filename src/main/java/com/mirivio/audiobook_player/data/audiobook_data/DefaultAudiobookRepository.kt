/*
 * Keeps the current audiobook in an in-memory cache mirrored to a persistent data source, while
 * list and by-id lookups go straight to a separate provider. A save writes the cache, then the
 * data source, then the bookmark repository. getAudiobook reads only the cache, so it returns null
 * until a save or getAudiobookFromDataStore fills it.
 */
package com.mirivio.audiobook_player.data.audiobook_data

import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.data.audiobook_bookmark.AudiobookBookmarkRepository
import com.mirivio.audiobook_player.domain.model.Audiobook
import kotlinx.coroutines.flow.Flow

class DefaultAudiobookRepository(
    private val audiobookDataSource: AudiobookDataSource,
    private val audioBookCache: AudioBookMemoryCache,
    private val audiobookBookmarkRepository: AudiobookBookmarkRepository,
    private val audioBookListProvider: AudioBookDataProvider,
) : AudiobookRepository {
    override suspend fun saveAudiobook(audiobook: Audiobook) {
        audioBookCache.setAudiobook(audiobook)
        audiobookDataSource.saveAudiobook(audiobook)
        audiobookBookmarkRepository.saveAudiobookBookmark(audiobook)
    }

    override fun getAudiobook(): Audiobook? = audioBookCache.getAudiobook()

    /**
     * The cache is refreshed only on a non-null result, so a missing stored book leaves any cached
     * one in place.
     */
    override suspend fun getAudiobookFromDataStore(): Audiobook? =
        audiobookDataSource.getAudiobook()?.also { audioBookCache.setAudiobook(it) }

    override fun getAudiobookFlow(): Flow<Audiobook?> = audiobookDataSource.getAudiobookFlow()

    override suspend fun clearAudiobook() {
        audioBookCache.clearAudiobook()
        audiobookDataSource.clearAudiobook()
    }

    override suspend fun getAudiobookList(): List<Audiobook> =
        audioBookListProvider.getAudiobookList()

    override suspend fun getAudiobookFromId(id: String): Audiobook? =
        audioBookListProvider.getAudiobookFromId(id)
}
