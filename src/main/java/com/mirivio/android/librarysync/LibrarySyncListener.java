/*
 * Callbacks for a screen that follows library syncs: the sync starting and stopping, each volume
 * updated or changed, and the final SyncResult.
 */
package com.mirivio.android.librarysync;

import com.mirivio.android.content.Volume;
import com.mirivio.android.model.BookSummary;

/**
 * A screen that follows the library's syncs.
 */
public interface LibrarySyncListener {
    void onSyncStarted();

    void onSyncStopped();

    void onVolumeUpdated(BookSummary volume);

    void onVolumeChanged(Volume volume);

    void onSyncResult(SyncResult result);
}
