/*
 * Turns a preview volume into a full library item when a valid subscription covers it. The entry
 * point asks shouldSendAddRequest for a subscription cross-revision id, and an empty id means no
 * request and an immediate true. Otherwise the add call runs on the IO scheduler, a library sync
 * follows, and the stored entitlement is read again to decide the result.
 */
package com.mirivio.android.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.entitlements.EntitlementsDbProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

/**
 * Converts a preview to a full library item when a valid subscription covers it
 */
public final class EligiblePreviewsConverter {

    /**
     * May be null, in which case shouldSendAddRequest returns null and the entry point emits true
     * without any network call.
     */
    private final String mVolumeId;

    @Inject
    OneStore mOneStore;
    @Inject
    SubscriptionProvider mSubscriptionProvider;
    @Inject
    EntitlementsDbProvider mEntitlementsProvider;

    EligiblePreviewsConverter(@Nullable String volumeId) {
        // Fills the injected fields first; they are non-private so the generated injector in this
        // package can assign them.
        Application.getAppComponent().inject(this);
        mVolumeId = volumeId;
    }

    /**
     * Checks if it is possible to add volume with an active subscription
     * @return Observable emitting true if no add request is needed, otherwise whether the volume
     * is full or equivalent after the add request and the following library sync
     */
    /* package */ Observable<Boolean> tryToConvertToFullUnderSubscription() {
        final String subCrossRevisionId = shouldSendAddRequest(mVolumeId);
        if (TextUtils.isEmpty(subCrossRevisionId)) {
            return Observable.just(true);
        } else {
            return tryToAddWithSubscription(subCrossRevisionId);
        }
    }

    @NonNull
    private Observable<Boolean> tryToAddWithSubscription(@NonNull final String subCrossRevisionId) {
        // The add result is discarded and only triggers the sync. An exception from
        // addNewLibraryItem reaches subscribers as onError, and no sync starts.
        return Single
                .fromCallable(() -> mOneStore.addNewLibraryItem(mVolumeId, subCrossRevisionId))
                .subscribeOn(Schedulers.io())
                .flatMapObservable((ignore) -> LibrarySyncManager.INSTANCE.doLibrarySyncIfPossible(true))
                .takeFirst(event -> event.get() != LibrarySyncStatus.SYNC_STARTED)
                .map(ignore -> {
                    // Runs only after the first sync event other than SYNC_STARTED, so at most one
                    // value is emitted; a sync stream that ends with only SYNC_STARTED events
                    // emits nothing.
                    final ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(mVolumeId);
                    return entitlement != null && entitlement.isFullOrEquivalent();
                });
    }

    /**
     * The id survives only when the volume id is non-null, the valid subscription id is non-empty,
     * and the stored entitlement exists and is a preview; a full entitlement or a missing one
     * resets it to null.
     */
    @Nullable
    private String shouldSendAddRequest(@Nullable String volumeId) {
        String subCrossRevisionId = null;
        if (volumeId != null) {
            subCrossRevisionId = mSubscriptionProvider.getValidSubscriptionCrossRevisionId(volumeId);
            if (!TextUtils.isEmpty(subCrossRevisionId)) {
                ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(volumeId);
                if (entitlement == null || !entitlement.isPreview()) {
                    subCrossRevisionId = null;
                }
            }
        }
        return subCrossRevisionId;
    }
}
