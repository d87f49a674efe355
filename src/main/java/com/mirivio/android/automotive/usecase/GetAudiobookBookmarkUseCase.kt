/*
 * Reads the saved listening position for a media id as a Long, running the lookup on the injected
 * dispatcher.
 */
package com.mirivio.android.automotive.usecase

import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider
import com.mirivio.android.providers.content.SaxLiveContentProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class GetAudiobookBookmarkUseCase(
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val bookmarkProvider: BookmarkProvider,
    private val dispatcher: CoroutineContext
) {

    suspend operator fun invoke(mediaId: String?): Long {
        return withContext(dispatcher) {
            // Stays 0 when the library item, its bookmark, or the bookmark's tag is missing or
            // empty.
            var currentPosition = 0L
            saxLiveContentProvider.getLibraryItem(mediaId, true)?.let {
                bookmarkProvider.getBookmark(it.entitlementId)?.let { bookmark ->
                    if (bookmark.tagId.isNotEmpty()) {
                        // The tag holds the position as a decimal number; scale it by 1000
                        currentPosition = (bookmark.tagId.toDouble() * 1000L).toLong()
                    }
                }
            }
            currentPosition
        }
    }

}
