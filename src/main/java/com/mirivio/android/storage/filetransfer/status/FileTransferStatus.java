/*
 * Enumerates eight transfer states, each with an isX check that compares this to one constant;
 * getEntries exposes them as a Kotlin EnumEntries list.
 */
package com.mirivio.android.storage.filetransfer.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileTransferStatus {
    PREPARING,
    ACTIVE,
    FINISHING,
    COMPLETE,
    FAILED,
    CANCELING,
    INTERRUPTED,
    CANCELED;

    /**
     * Built once at class load from values(), so getEntries returns the same list in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final boolean isPreparing() {
        return this == PREPARING;
    }

    public final boolean isActive() {
        return this == ACTIVE;
    }

    public final boolean isCompleted() {
        return this == COMPLETE;
    }

    public final boolean isFailed() {
        return this == FAILED;
    }

    public final boolean isFinishing() {
        return this == FINISHING;
    }

    public final boolean isInterrupted() {
        return this == INTERRUPTED;
    }

    public final boolean isCanceling() {
        return this == CANCELING;
    }

    public final boolean isCanceled() {
        return this == CANCELED;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
