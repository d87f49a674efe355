/*
 * Lists downloaded audiobooks as media items. It runs on the injected dispatcher, first fetching
 * downloaded contents, then their library items, then mapping those through MediaItemMapper.
 */
package com.mirivio.android.automotive.provider

import com.mirivio.android.automotive.mapper.MediaItemMapper
import com.mirivio.android.providers.content.SaxLiveContentProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DownloadedMediaItemProvider(
    private val contentProvider: SaxLiveContentProvider,
    private val mediaItemMapper: MediaItemMapper,
    private val dispatcher: CoroutineContext,
) {

    suspend fun get() = withContext(dispatcher) {
        val downloadedContent = contentProvider.getDownloadedAudiobookContents()
        val libraryItems = contentProvider.getLibraryItems(downloadedContent)

        mediaItemMapper.toMediaItemList(libraryItems)
    }
}
