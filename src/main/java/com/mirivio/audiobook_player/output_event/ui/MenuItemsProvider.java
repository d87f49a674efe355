/*
 * Supplies menu items for one audiobook id as an observable Flow.
 */
package com.mirivio.audiobook_player.output_event.ui;

import kotlinx.coroutines.flow.Flow;

public interface MenuItemsProvider {
    Flow getMenuItems(String audiobookId);
}
