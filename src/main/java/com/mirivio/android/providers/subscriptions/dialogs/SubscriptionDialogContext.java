/*
 * Takes a snapshot, in the constructor, of every condition that can block or warn about opening
 * one subscription book, using the subscription provider and stored preferences. The getters only
 * return these stored results. A new instance is needed to see later changes to the sync time, the
 * sliding window or the warning-shown flag.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SubscriptionDialogContext {
    private final boolean isSubCancelledAndUnconfirmed;
    private final boolean isSubCancelledAndConfirmed;
    private final boolean isInDurationError;
    private final boolean isInDurationWarning;
    private final boolean isInNumReadsError;
    private final boolean isInNumReadsWarning;

    SubscriptionDialogContext(String contenId, SubscriptionProvider subscriptionProvider) {

        // subscription is past its cancellation date; a sync since then confirms it
        boolean pastCancellationDate = subscriptionProvider.isPastCancellationDate();
        boolean hasSyncedSinceCancellation = subscriptionProvider.hasSyncedSinceCancellation();
        // At most one of these two can be true, and both are false when the cancellation date has
        // not passed.
        isSubCancelledAndUnconfirmed = pastCancellationDate && !hasSyncedSinceCancellation;
        isSubCancelledAndConfirmed = pastCancellationDate && hasSyncedSinceCancellation;

        // need to set up the warnings
        boolean hasOfflineDurationWarningBeenShown = SettingsProvider.BooleanPrefs.SETTINGS_HAS_OFFLINE_DURATION_WARNING_SHOWN.get();

        // offset the warnings depending on how much time the offline window has
        long syncThreshold = subscriptionProvider.getSyncThreshold(TimeUnit.MILLISECONDS);
        // Both values are in milliseconds, matching the threshold requested above. A threshold of
        // 604800000 gives a warning point of 345600000. A threshold of 259200000 or less uses the
        // smaller offset of 180000.
        long duration = syncThreshold <= 259200000L ? 180000L : 259200000L;
        long durationWarningTime = syncThreshold - duration;
        long currentTime = DateUtil.getStandardDate();
        long lastSuccessfulSyncTime = SettingsProvider.LongPrefs.SETTINGS_LAST_SUCCESSFUL_SYNC_TIME.get();
        long timeSinceLastSuccessfulSyncTime = currentTime - lastSuccessfulSyncTime;

        isInDurationError = subscriptionProvider.isSyncRequiredToReadBook();
        // The warning needs the shown flag unset and a positive warning point, so a threshold of
        // 180000 or less never warns. Otherwise it fires once the time since the last sync reaches
        // the warning point.
        isInDurationWarning = !hasOfflineDurationWarningBeenShown && durationWarningTime > 0 && timeSinceLastSuccessfulSyncTime >= durationWarningTime;

        int numReadsLimitSinceSync = subscriptionProvider.getNumReadsLimitSinceSync();
        int numReadsLimitMinusThreeSinceSync = numReadsLimitSinceSync - 3;
        Set<String> subscriptionSlidingWindow = SettingsProvider.StringSetPrefs.SETTINGS_SUBSCRIPTION_SLIDING_WINDOW_SET.get();

        boolean isContentIdInSlidingWindow = subscriptionSlidingWindow.contains(contenId);
        // Books already in the sliding window never trigger either check. With a limit of 10, a
        // new book causes an error once the window holds 10 or more entries, and a warning only
        // when it holds exactly 7.
        isInNumReadsError = !isContentIdInSlidingWindow && subscriptionSlidingWindow.size() >= numReadsLimitSinceSync;
        isInNumReadsWarning = !isContentIdInSlidingWindow && subscriptionSlidingWindow.size() == numReadsLimitMinusThreeSinceSync;
    }


    public boolean isSubCancelledAndConfirmed() {
        return isSubCancelledAndConfirmed;
    }

    public boolean isSubCancelledAndUnconfirmed() {
        return isSubCancelledAndUnconfirmed;
    }

    public boolean isInDurationError() {
        return isInDurationError;
    }

    public boolean isInDurationWarning() {
        return isInDurationWarning;
    }

    public boolean isInNumReadsError() {
        return isInNumReadsError;
    }

    public boolean isInNumReadsWarning() {
        return isInNumReadsWarning;
    }

    /**
     * The same four conditions that make showDialogIfApplicable return false.
     */
    public boolean isInErrorCase() {
        return isSubCancelledAndConfirmed || isSubCancelledAndUnconfirmed || isInDurationError || isInNumReadsError;
    }


}
