package com.mirivio.audiobook_player.ui.model

import com.mirivio.audiobook_player.R

/**
 * A context menu entry for item details; its event is OpenItemDetailsMenuItem.
 */
data object ItemDetailsMenuItem : AudiobookPlayerContextMenuEvent {
    override fun getTitle(): Int = R.string.audiobook_player_item_details

    override fun getEvent(): AudiobookPlayerUIEvent = OpenItemDetailsMenuItem
}
