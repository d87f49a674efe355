package com.mirivio.android.providers.api.onestore.sync;

/**
 * State of a library sync, as carried by LibrarySyncStatusChangedEvent.
 */
public enum LibrarySyncStatus {
    SYNC_STARTED,
    SYNC_FINISHED_SUCCESS,
    SYNC_FINISHED_CANCELED,
    SYNC_FINISHED_ERROR
}
