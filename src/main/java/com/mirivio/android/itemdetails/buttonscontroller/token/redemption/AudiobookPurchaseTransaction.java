/*
 * Spends audiobook credits on one content id and, when the store reports success, syncs the
 * library before reporting success. The Single returned by execute does nothing until subscribed.
 * Each subscription repeats the purchase call on the io scheduler and reduces the store's answer
 * to SUCCESS, NOT_ENOUGH_CREDITS or GENERAL_ERROR.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.AudiobookRedemptionResult;
import com.mirivio.android.providers.api.onestore.OneStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class AudiobookPurchaseTransaction {

    private final String mContentId;
    private final OneStore mOneStore;
    private final LibrarySyncManager mSyncManager;

    AudiobookPurchaseTransaction(String contentId, OneStore oneStore, LibrarySyncManager syncManager) {
        mContentId = contentId;
        mOneStore = oneStore;
        mSyncManager = syncManager;
    }

    Single<AudiobookRedemptionResult> execute() {
        return Single.fromCallable(() ->
                mOneStore.purchaseAudiobookWithCredits(mContentId)
        ).flatMap((AudiobookRedemptionResult result) -> {
            switch (result) {
                case SUCCESS:
                    // Success is emitted only once the library sync finishes. The sync's own value
                    // is discarded, and a sync error ends the Single with that error instead.
                    return mSyncManager.doLibrarySyncAndTrackContentsAdded(mContentId)
                            .map((b) -> AudiobookRedemptionResult.SUCCESS);
                case NOT_ENOUGH_CREDITS:
                    return Single.just(AudiobookRedemptionResult.NOT_ENOUGH_CREDITS);
                // Every other result becomes GENERAL_ERROR, so callers handle only three values.
                default:
                    return Single.just(AudiobookRedemptionResult.GENERAL_ERROR);
            }
        }).subscribeOn(Schedulers.io());
    }
}
