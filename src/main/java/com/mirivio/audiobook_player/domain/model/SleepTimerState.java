/*
 * Four sleep timer states; getEntries returns one shared list built from values() when the enum
 * initialises.
 */
package com.mirivio.audiobook_player.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@SuppressWarnings({"Java8ArraysApi", "java:S1948"})
public enum SleepTimerState {
    IDLE,
    STARTED,
    FINISHED,
    CANCELLED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
