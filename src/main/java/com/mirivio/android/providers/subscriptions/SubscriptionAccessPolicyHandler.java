/*
 * Enforces the subscription's offline reading limit by counting the unique books read since the
 * last successful library sync. The count is a string set in settings.
 * tryToRegisterWithContentPolicy adds to it while the set is below the limit, and
 * isOffLineReadingLimitReached compares the set's size with the limit. A sync-success event clears
 * the set and the offline warning flag. The limit and the sync threshold come from the
 * sliding-window policy of the stored code-activated book subscription entitlement, which is read
 * from the database on every call.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.Phases;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SlidingWindowDeviceContentAccessPolicy;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.SyncSpecification;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.rx.RxHelper;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * {@code SubscriptionAccessPolicyHandler} encapsulates all the logic for handling the
 * subscription content access policy.
 *
 * As it stands, the access policy provides two parameters:
 * - a limit to the number of unique books that can be read while offline
 * - a "sync rolling window" that resets when the next library sync occurs
 */
public final class SubscriptionAccessPolicyHandler {
    private final SubscriptionDbProvider mDbProvider;
    private final DebugPrefs mDebugPrefs;
    private final LibrarySyncManager mLibrarySyncManager;

    SubscriptionAccessPolicyHandler(SubscriptionDbProvider dbProvider,
                                            DebugPrefs debugPrefs,
                                            LibrarySyncManager librarySyncManager) {
        mDbProvider = dbProvider;
        mDebugPrefs = debugPrefs;
        mLibrarySyncManager = librarySyncManager;

        // The subscription is made in the constructor, so only syncs that finish after
        // construction reset the window. Other statuses are filtered out, and stream errors go to
        // the RxHelper error action.
        mLibrarySyncManager.subscribeToEvents()
                .filter(librarySyncEvent -> librarySyncEvent.get() == LibrarySyncStatus.SYNC_FINISHED_SUCCESS)
                .subscribe(
                        librarySyncEvent -> onLibrarySyncFinished(),
                        RxHelper.errorAction(SubscriptionAccessPolicyHandler.class.getSimpleName(), "Error doing library sync")
                );
    }

    /**
     * Unique localized contentIds are added to the set while the offline reading limit is not reached.
     */
    void tryToRegisterWithContentPolicy(String localizedContentId) {
        // The set is read, changed and written back as a whole. Adding an id that is already
        // present leaves the size unchanged, so reading the same book again does not use up the
        // limit.
        Set<String> uniqueReadBooks = SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get();
        // Example: with a limit of 3 and the set {a, b}, book c is added; with {a, b, c}, a fourth
        // book d is not recorded. Without a policy the limit is 0, so nothing is ever added.
        if (uniqueReadBooks.size() < getNumReadsLimitSinceSync()) {
            uniqueReadBooks.add(localizedContentId);
            SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.put(uniqueReadBooks);
        }
    }

    private void onLibrarySyncFinished() {
        // Resetting both settings starts a new window and allows the offline warning to show
        // again.
        SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.reset();
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.reset();
    }

    int getNumReadsLimitSinceSync() {
        SlidingWindowDeviceContentAccessPolicy policy = getSlidingWindowDeviceContentAccessPolicy();
        // A missing entitlement, policy or limit all give 0. That makes
        // isOffLineReadingLimitReached return true even when the set is empty.
        if (policy != null && policy.mOfflineReadingLimit != null) {
            return policy.mOfflineReadingLimit;
        }
        return 0;
    }

    boolean isOffLineReadingLimitReached() {
        // The >= test means the limit counts as reached as soon as the set holds exactly the
        // limit.
        return SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get().size() >= getNumReadsLimitSinceSync();
    }

    /**
     * The threshold is treated as milliseconds and converted to the requested unit, with
     * truncation; for example, 90000 ms gives 1 for MINUTES. Missing policy data gives 0 in any
     * unit.
     */
    long getSyncThreshold(TimeUnit timeUnit) {
        long syncThresHoldInMillis = 0;

        SlidingWindowDeviceContentAccessPolicy policy = getSlidingWindowDeviceContentAccessPolicy();
        if (policy != null) {
            SyncSpecification specifications = policy.mSyncSpecifications;
            if (specifications != null && specifications.mSyncThreshold != null) {
                syncThresHoldInMillis = specifications.mSyncThreshold;
            }
        }
        return timeUnit.convert(syncThresHoldInMillis, TimeUnit.MILLISECONDS);
    }

    private SlidingWindowDeviceContentAccessPolicy getSlidingWindowDeviceContentAccessPolicy() {
        // Only code-activated entitlements supply the policy.
        boolean codeActivatedOnly = true;
        BookSubscriptionEntitlement entitlement = mDbProvider.getBookSubscriptionEntitlement(codeActivatedOnly);
        if (entitlement != null) {
            Phases phases = entitlement.mPhases;
            if (phases != null) {
                return phases.mSlidingWindowDeviceContentAccessPolicy;
            }
        }
        // Returns null when there is no entitlement or the entitlement has no phases. The callers
        // then use a limit of 0 and a threshold of 0.
        return null;
    }
}
