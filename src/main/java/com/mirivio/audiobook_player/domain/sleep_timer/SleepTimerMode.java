/*
 * Selects how a sleep timer counts, by playback time or by real time; getEntries returns a list
 * cached when the class initialises.
 */
package com.mirivio.audiobook_player.domain.sleep_timer;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@SuppressWarnings({"Java8ArraysApi", "java:S1948"})
public enum SleepTimerMode {
    PLAYBACK_TIME,
    REAL_TIME;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
