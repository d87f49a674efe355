/*
 * Gives the audiobook player its list of audiobooks and single audiobooks, built from the content
 * provider's library items. Each item is mapped into the player's Audiobook model. Content lookups
 * run on the injected IO dispatcher. Bookmark positions come straight from the bookmark use case.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase
import com.mirivio.android.frankie.audiobook_player.usecase.MapFrankieAudiobookUseCase
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.audiobook_player.AudioBookDataProvider
import com.mirivio.audiobook_player.domain.model.Audiobook
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LegacyAudiobookProvider(
    private val getAudiobookBookmarkUseCase: GetAudiobookBookmarkUseCase,
    private val contentProvider: SaxLiveContentProvider,
    private val mapFrankieAudiobookUseCase: MapFrankieAudiobookUseCase,
    private val ioDispatcher: CoroutineDispatcher,
) : AudioBookDataProvider {

    /**
     * Not wrapped in withContext, so it runs in the caller's coroutine context.
     */
    override suspend fun getBookmarkPosition(audiobookId: String) =
        getAudiobookBookmarkUseCase(audiobookId)

    override suspend fun getAudiobookList(): List<Audiobook> =
        withContext(ioDispatcher) {
            // Only downloaded audiobook contents are turned into library items, so the list holds
            // just those.
            val downloadedAudiobookContents = contentProvider.downloadedAudiobookContents
            val libraryItems = contentProvider.getLibraryItems(downloadedAudiobookContents)

            libraryItems.map { mapFrankieAudiobookUseCase(it) }
        }

    override suspend fun getAudiobookFromId(audiobookId: String): Audiobook? =
        withContext(ioDispatcher) {
            // A null library item ends as a null Audiobook, with no mapping done.
            contentProvider.getLibraryItem(audiobookId, true)
                ?.let { mapFrankieAudiobookUseCase(it) }
        }
}
