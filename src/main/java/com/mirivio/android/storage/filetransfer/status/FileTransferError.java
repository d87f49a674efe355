/*
 * Lists the three kinds of file transfer failure; getEntries returns a Kotlin EnumEntries list
 * built once from values().
 */
package com.mirivio.android.storage.filetransfer.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FileTransferError {
    ERROR_INTERNAL,
    ERROR_READ_ONLY,
    ERROR_SPACE_FULL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
