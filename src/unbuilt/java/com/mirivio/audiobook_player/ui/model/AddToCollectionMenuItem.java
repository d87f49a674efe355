/*
 * Singleton context-menu entry that pairs a string resource title with the UI event it raises.
 * Both are static and set once in the static block, and callers read them through getTitle and
 * getEvent.
 */
package com.mirivio.audiobook_player.ui.model;

import com.mirivio.audiobook_player.R$string;

public final class AddToCollectionMenuItem implements AudiobookPlayerContextMenuEvent {
    public static final AddToCollectionMenuItem INSTANCE = new AddToCollectionMenuItem();
    private static final int title;
    private static final AudiobookPlayerUIEvent event;
    public static final int $stable;

    private AddToCollectionMenuItem() {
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
            // The private constructor leaves INSTANCE as the only object, so this type check
            // agrees with identity.
            return !(other instanceof AddToCollectionMenuItem) ? false : true;
        }
    }

    public int hashCode() {
        // A fixed hash is consistent with equals because every AddToCollectionMenuItem is equal to
        // every other.
        return 520621080;
    }

    public String toString() {
        return "AddToCollectionMenuItem";
    }

    static {
        $stable = 8;
        title = R$string.audiobook_player_add_to_collection;
        event = OpenAddToCollectionMenuItem.INSTANCE;
    }
}
