/*
 * Sleep timer choices, each with a length in milliseconds: FIFTEEN_MINS is 15 * 60 * 1000 =
 * 900000, and so on up to 3600000 for an hour.
 */
package com.mirivio.audiobook_player.ui.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SleepTimerDuration {
    FIFTEEN_MINS(900000L),
    THIRTY_MINS(1800000L),
    FOURTY_FIVE_MINS(2700000L),
    SIXTY_MINS(3600000L),
    /**
     * Holds -1 rather than a length, so its getTimeInMilliseconds value cannot be used as a
     * countdown the way the other constants' values can.
     */
    END_OF_CHAPTER(-1L);

    private final long timeInMilliseconds;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private SleepTimerDuration(long timeInMilliseconds) {
        this.timeInMilliseconds = timeInMilliseconds;
    }

    public final long getTimeInMilliseconds() {
        return this.timeInMilliseconds;
    }

    public static EnumEntries<SleepTimerDuration> getEntries() {
        return $ENTRIES;
    }
}
