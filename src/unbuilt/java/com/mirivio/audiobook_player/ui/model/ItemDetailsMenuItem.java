/*
 * Singleton context-menu entry whose title and event are static values assigned once in the static
 * block. Equality is by type, and since INSTANCE is the only object, the constant hashCode always
 * matches equals.
 */
package com.mirivio.audiobook_player.ui.model;

import com.mirivio.audiobook_player.R$string;

public final class ItemDetailsMenuItem implements AudiobookPlayerContextMenuEvent {
    public static final ItemDetailsMenuItem INSTANCE = new ItemDetailsMenuItem();
    private static final int title;
    private static final AudiobookPlayerUIEvent event;
    public static final int $stable;

    private ItemDetailsMenuItem() {
    }

    public int getTitle() {
        return title;
    }

    public AudiobookPlayerUIEvent getEvent() {
        return event;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof ItemDetailsMenuItem) ? false : true;
        }
    }

    public int hashCode() {
        return -1189453299;
    }

    public String toString() {
        return "ItemDetailsMenuItem";
    }

    static {
        $stable = 8;
        // Both fields are set here rather than per object, so every read of getTitle or getEvent
        // returns the same values.
        title = R$string.audiobook_player_item_details;
        event = OpenItemDetailsMenuItem.INSTANCE;
    }
}
