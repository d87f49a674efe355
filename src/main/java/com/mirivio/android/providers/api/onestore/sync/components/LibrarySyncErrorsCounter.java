package com.mirivio.android.providers.api.onestore.sync.components;

/**
 * Counts the failed fetches and saves of one library sync; the sync is retried until the count
 * passes the limit.
 */
public class LibrarySyncErrorsCounter {
    private static final int MAX_ERRORS = 3;

    private int mErrors;

    /**
     * Adds one error and tells whether the sync may go on (at most MAX_ERRORS retries).
     */
    public synchronized boolean addErrorAndReturnShouldContinueSync() {
        mErrors++;
        return mErrors <= MAX_ERRORS;
    }
}
