/*
 * Sync event reporting a library sync status, with an optional error for failed endings.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;

public final class LibrarySyncStatusChangedEvent extends LibrarySyncEvent<LibrarySyncStatus> {
    /** What made the sync fail, when the one stopping it knows; null otherwise. */
    private final Throwable mError;

    public LibrarySyncStatusChangedEvent(LibrarySyncStatus syncStatus) {
        this(syncStatus, null);
    }

    public LibrarySyncStatusChangedEvent(LibrarySyncStatus syncStatus, Throwable error) {
        super(syncStatus);
        mError = error;
    }

    public Throwable getError() {
        return mError;
    }

    public boolean isFinished() {
        // Every status except SYNC_STARTED counts as finished, including failures;
        // isFinishedSuccessfully narrows this to SYNC_FINISHED_SUCCESS.
        return get() != LibrarySyncStatus.SYNC_STARTED;
    }

    public boolean isFinishedSuccessfully() {
        return get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS;
    }

    @Override
    public String toString() {
        // Only the status appears in the text; the error is left out.
        return String.format("LibrarySyncStatusChangedEvent{mSyncStatus=%s}",
                get());
    }
}
