/*
 * Supplies menu items for one audiobook id as an observable Flow.
 */
package com.mirivio.audiobook_player.output_event.ui;

import com.mirivio.audiobook_player.ui.model.AudiobookPlayerContextMenuEvent;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface MenuItemsProvider {
    Flow<List<AudiobookPlayerContextMenuEvent>> getMenuItems(String audiobookId);
}
