/*
 * Signals for the bookmark stream: SAVE and SAVE_AND_SEND each lead to a bookmark build, while
 * STOP ends the stream.
 */
package com.mirivio.android.audio.ui.bookmark;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignalType {
    SAVE,
    SAVE_AND_SEND,
    STOP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public boolean isNotStop() {
        return this != STOP;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
