/*
 * Turns the LibrarySyncStatus a sync finished with into one of three outcomes.
 */
package com.mirivio.android.librarysync;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;

/**
 * How a library sync ended.
 */
public enum SyncResult {
    SUCCESS,
    CANCELLED,
    FAILED;

    public static SyncResult fromStatus(LibrarySyncStatus status) {
        switch (status) {
            case SYNC_FINISHED_SUCCESS:
                return SUCCESS;
            case SYNC_FINISHED_CANCELED:
                return CANCELLED;
            // Every other status reads as FAILED, and a null status throws a NullPointerException
            // at the switch.
            default:
                return FAILED;
        }
    }
}
