/*
 * Runs a forced library sync and resolves to whether a given content item appeared in the library
 * before the sync finished successfully. The stream keeps only matching entitlement events or a
 * success status. map turns the first event kept into true or false, and firstOrError ends the
 * Single on that event.
 */
package com.mirivio.android.library.sync;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ReadableEntitlementHoldingEvent;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

final class SyncContentsTracker {
    private final String mContentId;

    SyncContentsTracker(String contentId) {
        mContentId = contentId;
    }

    Single doLibrarySyncAndTrackContentsAdded() {
        return Application.getAppComponent().librarySyncManager().doLibrarySyncIfPossible()
            .subscribeOn(Schedulers.io())
            .filter(this::filter)
            .map(this::map)
            .firstOrError();
    }

    /**
     * Failed or canceled statuses and unrelated events return false here and are skipped, so only
     * a match or a success status ends the wait.
     */
    private boolean filter(LibrarySyncEvent event) {
        ReadableEntitlement entitlement = null;
        if (event instanceof ReadableEntitlementHoldingEvent) {
            entitlement = ((ReadableEntitlementHoldingEvent) event).getEntitlement();
        } else if (event instanceof LibrarySyncStatusChangedEvent) {
            if (((LibrarySyncStatusChangedEvent)event).isFinishedSuccessfully()) {
                return true;
            }
        }
        //check for contentId
        return (entitlement != null &&
                entitlement.isInLibrary(Application.getAppComponent().subscriptionProvider()) &&
                        mContentId.equals(entitlement.mRevisionId));
    }

    /**
     * True means an entitlement matched; a success status that passed the filter yields false.
     */
    private boolean map(LibrarySyncEvent event) {
        return !(event instanceof LibrarySyncStatusChangedEvent);
    }
}
