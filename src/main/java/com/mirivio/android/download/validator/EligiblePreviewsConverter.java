/*
 * tryToConvertToFullUnderSubscription first checks synchronously whether an add request applies.
 * If it does, the item is added on the io scheduler, a library sync is requested, and once the
 * sync reports any status past SYNC_STARTED the local entitlement is read again; the result is
 * whether it is now full or equivalent, and success is tracked. When no request applies, true is
 * emitted at once.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.sync.LibrarySyncStatus;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.UserTracking;

import dagger.Lazy;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

/**
 * Class tries to convert preview book to full book if is eligible for this conversion
 */
class EligiblePreviewsConverter {

    private final OneStore mOneStore;
    /**
     * A Provider of dagger Lazy, cast and unwrapped at each use, so the subscription provider is
     * fetched only when a check runs.
     */
    private final Provider mSubscriptionProvider;
    private final EntitlementsProvider mEntitlementsProvider;
    private final LibrarySyncManager mLibrarySyncManager;
    private final UserTracking mUserTracking;

    EligiblePreviewsConverter(OneStore oneStore, Provider subscriptionProvider, EntitlementsProvider entitlementsProvider,
                              LibrarySyncManager librarySyncManager, UserTracking userTracking) {
        mOneStore = oneStore;
        mSubscriptionProvider = subscriptionProvider;
        mEntitlementsProvider = entitlementsProvider;
        mLibrarySyncManager = librarySyncManager;
        mUserTracking = userTracking;
    }


    Flowable tryToConvertToFullUnderSubscription(String contentId) {
        String crossRevisionId = shouldSendAddRequest(contentId);
        // A null or empty cross-revision id means nothing to add, so true is emitted and the item
        // is let through as it is.
        return StringUtil.isEmpty(crossRevisionId) ? Flowable.just(Boolean.TRUE) : tryToAddWithSubscription(crossRevisionId, contentId);
    }

    /**
     * Returns the subscription cross-revision id only when the user is subscribed, contentId is
     * non-null, the subscription offers a non-empty id for it, and the local entitlement exists
     * and is a preview; otherwise null.
     */
    private String shouldSendAddRequest(String contentId) {
        String crossRevisionId = null;
        if (((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).isUserSubscribed() && contentId != null ) {
            String crossId = ((SubscriptionProvider) ((Lazy) mSubscriptionProvider.get()).get()).getValidSubscriptionCrossRevisionId(contentId);
            if (StringUtil.isEmpty(crossId)) {
                return null;
            }
            ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
            if (entitlement != null && entitlement.isPreview()) {
                crossRevisionId = crossId;
            }
        }
        return crossRevisionId;
    }

    private Flowable tryToAddWithSubscription(String crossRevisionId, String contentId) {
        // The add call's result is ignored and only its completion starts the sync; SYNC_STARTED
        // statuses are skipped and take(1) keeps the first later status, whatever its outcome.
        return Single
                .fromCallable(() -> mOneStore.addNewLibraryItem(contentId, crossRevisionId))
                .subscribeOn(Schedulers.io())
                .flatMapPublisher(aLong -> mLibrarySyncManager.doLibrarySyncIfPossible(true))
                .filter(status -> status.get() != LibrarySyncStatus.SYNC_STARTED)
                .take(1)
                .map((status) -> {
                    // A missing entitlement counts as not converted and yields false.
                    ReadableEntitlement entitlement = mEntitlementsProvider.getEntitlementByContentId(contentId);
                    return entitlement != null && entitlement.isFullOrEquivalent();
                })
                .doOnNext(handled -> trackIfNeeded(handled, contentId));
    }

    private void trackIfNeeded(boolean add, String contentId) {
        // Only a conversion that reached a full or equivalent entitlement is tracked.
        if (add) {
            mUserTracking.trackAddKoboPlusEbook(contentId);
        }
    }
}
