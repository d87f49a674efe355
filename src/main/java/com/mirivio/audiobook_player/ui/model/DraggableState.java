/*
 * Two-state marker for a draggable element, Initial or Dismissed; getEntries returns both
 * constants in declaration order.
 */
package com.mirivio.audiobook_player.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DraggableState {
    Initial,
    Dismissed;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<DraggableState> getEntries() {
        return $ENTRIES;
    }
}
