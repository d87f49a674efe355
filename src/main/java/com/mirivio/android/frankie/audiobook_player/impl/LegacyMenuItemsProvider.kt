/*
 * Chooses the context menu entries for the audiobook player. An audiobook found in the library
 * that is not a preview gets item details, add to collection and report a problem. A preview, or
 * an id that has no library item, gets only report a problem.
 */
package com.mirivio.android.frankie.audiobook_player.impl

import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.audiobook_player.output_event.ui.MenuItemsProvider
import com.mirivio.audiobook_player.ui.model.AddToCollectionMenuItem
import com.mirivio.audiobook_player.ui.model.AudiobookPlayerContextMenuEvent
import com.mirivio.audiobook_player.ui.model.ItemDetailsMenuItem
import com.mirivio.audiobook_player.ui.model.ReportAProblemMenuItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class LegacyMenuItemsProvider(
    private val contentProvider: SaxLiveContentProvider
) : MenuItemsProvider {

    private val previewMenuItems: List<AudiobookPlayerContextMenuEvent> = listOf(
        ReportAProblemMenuItem
    )

    private val fullAudiobookMenuItems: List<AudiobookPlayerContextMenuEvent> = listOf(
        ItemDetailsMenuItem,
        AddToCollectionMenuItem,
        ReportAProblemMenuItem
    )

    override fun getMenuItems(audiobookId: String): Flow<List<AudiobookPlayerContextMenuEvent>> {
        // The library lookup runs once, when getMenuItems is called rather than when the flow is
        // collected; either flow then emits its single list and completes.
        val libraryItem = contentProvider.getLibraryItem(audiobookId)
        return if (libraryItem != null && !libraryItem.isPreview) {
            flow { emit(fullAudiobookMenuItems) }
        } else {
            flow { emit(previewMenuItems) }
        }
    }
}
