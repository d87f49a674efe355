/*
 * Turns subscription changes seen during a library sync into pending-dialog preferences once the
 * sync ends. Subscription events only mark a change; the next finished-status event reads the
 * current subscription state into outcome flags, then converts those flags into boolean settings.
 * The flags are static, so every instance of the listener reads and writes the same ones.
 */
package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncStatusChangedEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.SubscriptionHoldingEvent;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubsSyncEventsListener implements LibrarySyncUpdateListener {

    /**
     * Outcome flags set by onSubscriptionStatusChanged and consumed by onSyncFinished;
     * compareAndSet clears a flag in the same step that reads it as true.
     */
    private static final AtomicBoolean mSubscriptionAdded = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionEbookOnlyExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionAudiobookOnlyExpired = new AtomicBoolean();
    private static final AtomicBoolean mSubscriptionEbookAudiobookCombinedExpired = new AtomicBoolean();
    /**
     * Marks that a subscription event arrived since the last finished sync.
     */
    private static final AtomicBoolean mSubscriptionChanged = new AtomicBoolean();

    @Override
    public void accept(LibrarySyncEvent<?> event) {
        // Both new and changed subscription events implement this interface.
        if (event instanceof SubscriptionHoldingEvent) {
            // Subscription added or removed.
            // Set flags to indicate it
            mSubscriptionChanged.set(true);
        } else if (isFinishedEvent(event)) {
            // Library sync finished
            AtomicBoolean subsChanged = mSubscriptionChanged;
            if (subsChanged.get()) {
                // Subscription were added or removed during updating library
                // Check the current status of subscription
                onSubscriptionStatusChanged();
                // Cleared only after the status check, so the next sync starts with no pending
                // change.
                subsChanged.set(false);
            }

            // Save sync results
            onSyncFinished();
        }
    }

    private void onSubscriptionStatusChanged() {
        SubscriptionProvider subsProvider = Application.getAppComponent().subscriptionProvider();
        BookSubscriptionEntitlement subsEntitlement = subsProvider.getBookSubscriptionEntitlement(false);
        // An active entitlement of any kind counts as added; otherwise only an inactive-only
        // account sets an expiry flag, picked by the entitlement's kind, with the generic flag as
        // the fallback.
        if (subsEntitlement != null && subsEntitlement.isActive()) {
            mSubscriptionAdded.set(true);
        } else if (subsProvider.hasInactiveSubscriptionOnly()) {
            if (subsEntitlement.isEbookOnly()) {
                mSubscriptionEbookOnlyExpired.set(true);
            } else if (subsEntitlement.isAudiobookOnly()) {
                mSubscriptionAudiobookOnlyExpired.set(true);
            } else if (subsEntitlement.isEbookAudiobookCombined()) {
                mSubscriptionEbookAudiobookCombinedExpired.set(true);
            } else {
                mSubscriptionExpired.set(true);
            }
        }
    }

    private void onSyncFinished() {

        // When a subscription was added, every expiry flag is cleared so no expired dialog is
        // flagged in the same pass.
        if (mSubscriptionAdded.get()) {
            mSubscriptionExpired.set(false);
            mSubscriptionEbookOnlyExpired.set(false);
            mSubscriptionAudiobookOnlyExpired.set(false);
            mSubscriptionEbookAudiobookCombinedExpired.set(false);
        }

        // Reading and clearing happen in one step, so the previews-conversion preference is
        // written once per added subscription.
        if (mSubscriptionAdded.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_PREVIEWS_CONVERSION_DIALOG.put(true);
        }

        // Show the most notable dialog from expired notices
        if (mSubscriptionEbookOnlyExpired.compareAndSet(true, false)) {
            // Only the first set flag in this order is written and cleared; any later one stays
            // set for a later finished event.
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_ONLY_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionAudiobookOnlyExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_AUDIOBOOK_ONLY_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionEbookAudiobookCombinedExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_EBOOK_AUDIOBOOK_COMBINED_SUBSCRIPTION_DIALOG.put(true);
        } else if (mSubscriptionExpired.compareAndSet(true, false)) {
            SettingsProvider.BooleanPrefs.SETTINGS_HAS_PENDING_EXPIRED_SUBSCRIPTION_DIALOG.put(true);
        }
    }

    /**
     * Any status other than SYNC_STARTED counts as finished, so failed syncs also run the checks
     * and writes above.
     */
    private boolean isFinishedEvent(LibrarySyncEvent<?> event) {
        return event instanceof LibrarySyncStatusChangedEvent
                && ((LibrarySyncStatusChangedEvent) event).isFinished();
    }


}
