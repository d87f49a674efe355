/*
 * Lists the download queue actions, each tied to a fixed int code from 0 to 6 that matches its
 * declaration position; getValue returns that code.
 */
package com.mirivio.android.download;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum QueueType {
    QUEUE(0),
    QUEUE_AT_FRONT(1),
    QUEUE_INSTANT(2),
    QUEUE_ALL(3),
    QUEUE_HIDDEN(4),
    PAUSE(5),
    CLEAR_ALL(6);

    /**
     * Built once from values(), so getEntries returns one shared read-only list in declaration
     * order.
     */
    private static final EnumEntries<QueueType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final int value;

    QueueType(int value) {
        this.value = value;
    }

    public final int getValue() { return value; }

    public static EnumEntries<QueueType> getEntries() { return $ENTRIES; }

}
