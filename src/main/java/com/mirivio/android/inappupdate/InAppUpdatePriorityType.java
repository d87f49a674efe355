/*
 * Three update priority levels. Each one carries a fixed integer code from 0 to 2, and all of them
 * are exposed in declaration order through a cached Kotlin entries list.
 */
package com.mirivio.android.inappupdate;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InAppUpdatePriorityType {
    LOW_PRIORITY(0),
    FLEXIBLE(1),
    IMMEDIATE(2);

    private static final EnumEntries<InAppUpdatePriorityType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int code;

    InAppUpdatePriorityType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static EnumEntries<InAppUpdatePriorityType> getEntries() {
        return $ENTRIES;
    }
}
