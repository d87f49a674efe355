/*
 * Updates a library item's reading status on the IO dispatcher. The item is looked up by content
 * id, and then its entitlement id, the new status and its current status are passed to the reading
 * state database provider.
 */
package com.mirivio.android.frankie.audiobook_player.usecase

import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Use case to update a library item's reading state based on a given content id.
 */
class UpdateReadingStatusUseCase(
    private val readingStateDbProvider: ReadingStateDbProvider,
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val dispatcherIO: CoroutineDispatcher
) {

    suspend operator fun invoke(contentId: String, status: ReadingStatus) = withContext(dispatcherIO) {
        // When no library item matches the content id, nothing is written and the call returns
        // null.
        saxLiveContentProvider.getLibraryItem(contentId)?.let {
            return@withContext readingStateDbProvider.updateReadingStatus(
                it.entitlementId,
                status,
                it.readingStatus
            )
        }
    }
}
