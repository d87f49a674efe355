/*
 * A context menu entry titled by the add-to-collection string; its event is
 * OpenAddToCollectionMenuItem.
 */
package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.R

data object AddToCollectionMenuItem : AudiobookPlayerContextMenuEvent {
    override fun getTitle(): Int = R.string.audiobook_player_add_to_collection

    override fun getEvent(): AudiobookPlayerUIEvent = OpenAddToCollectionMenuItem
}
