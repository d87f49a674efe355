/*
 * Decides whether a library item may go ahead based on its entitlement accessibility, returning a
 * Single of Boolean where true lets it through. Borrowed items fail when the loan has expired,
 * after sending the user to the item's details. Subscribed items build a subscription dialog
 * context, hand it to the error handler and fail if the context reports an error case. Preview
 * items ask the lazily obtained converter to upgrade to the full book, and every other
 * accessibility passes at once.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccessibilityValidation implements QueueValidation {

    /**
     * Held as a dagger Lazy so the converter is created only when a preview item is validated; it
     * is cast to EligiblePreviewsConverter at use.
     */
    private final Lazy mPreviewsConverter;
    private final SubscriptionDialogContextFactory mDialogContextFactory;

    AccessibilityValidation(Lazy previewsConverter, SubscriptionDialogContextFactory dialogContextFactory) {
        mPreviewsConverter = previewsConverter;
        mDialogContextFactory = dialogContextFactory;
    }

    @Override
    public Single validate(LibraryItem item, QueueErrorHandler errorHandler) {
        if (item.getAccessibility() == ReadableEntitlementAccessibility.Borrowed) {
            return processBorrowedAccessibility(item,  errorHandler);
        } else if (item.getAccessibility() == ReadableEntitlementAccessibility.Subscribed){
            return processSubscriptionAccessibility(item.getId(), errorHandler);
        } else if (item.getAccessibility() == ReadableEntitlementAccessibility.Preview) {
            return processPreviewAccessibility(item.getId());
        } else {
            return Single.just(Boolean.TRUE);
        }
    }

    private Single processBorrowedAccessibility(LibraryItem item, QueueErrorHandler errorHandler) {
        // The expired flag is read when this method runs, not on subscription; an expired loan
        // triggers navigation and maps to false.
        return Single.just(item.isBorrowedBookExpired())
                .doOnSuccess(is -> {
                    if (is) {
                        errorHandler.goToItemDetails(item.getContent());
                    }
                })
                .map(borrowExpired -> !borrowExpired);
    }

    private Single processSubscriptionAccessibility(String id, QueueErrorHandler errorHandler) {
        // fromCallable defers create(id) until subscription, and subscribing on the main thread
        // runs it and showSubsDialogs there so the handler can show UI; results then move to the
        // io scheduler.
        return Single.fromCallable(() -> mDialogContextFactory.create(id))
                .doOnSuccess(errorHandler::showSubsDialogs)
                .map(variant -> !variant.isInErrorCase())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private Single processPreviewAccessibility(String id) {
        // first(FALSE) keeps only the converter's first emission and yields false if its Flowable
        // completes without one.
        return ((EligiblePreviewsConverter) mPreviewsConverter.get()).tryToConvertToFullUnderSubscription(id).first(Boolean.FALSE);
    }
}
