/*
 * Loads either related reads or cross-sell products for an item and hands the resulting content
 * list to a delegate through RxHelper's async-to-UI transformers. Both loads share one
 * SerialDisposable, so starting either one disposes whichever request was in flight. unsubscribe
 * ends the current request.
 */
package com.mirivio.android.relatedreading;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.RelatedReading;
import com.mirivio.android.itemdetails.crosssell.CrossSellProducts;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.Action1;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.SerialDisposable;

public class RelatedReadsCrossSellProvider {
    private static final String TAG = "RelatedReadsCrossSellProvider";
    private final RelatedReadingProvider mRelatedReadingProvider;
    private final OneStore mOneStore;
    private final SerialDisposable mGetCrossSellRelatedReadsSubscription = new SerialDisposable();

    RelatedReadsCrossSellProvider(RelatedReadingProvider relatedReadingProvider, OneStore oneStore) {
        this.mRelatedReadingProvider = relatedReadingProvider;
        this.mOneStore = oneStore;
    }

    void setupRelatedReads(Action1 delegate, String itemId, String locale) {
        // Each RelatedReading is reduced to its content, and an empty item list still reaches the
        // delegate as an empty list.
        mGetCrossSellRelatedReadsSubscription.set(Single.fromCallable(() -> mRelatedReadingProvider.getRelatedReadingItems(itemId, locale, null, 48, RelatedReadingProvider.ExpiryType.ONE_WEEK, true))
                .flatMapObservable(Observable::fromIterable)
                .map(RelatedReading::getContent)
                .toList()
                .compose(RxHelper.asyncToUiSingle())
                .subscribe(delegate::call, RxHelper.errorAction(TAG, "Error fetching related reads"))
        );
    }

    void setupCrossSell(Action1 delegate, String itemId, String locale, ContentType type) {
        // This source is a Maybe, so if it completes with no products the delegate is not called
        // at all.
        mGetCrossSellRelatedReadsSubscription.set(mOneStore.getCrossSellProducts(itemId, locale, 10, type)
                .map(CrossSellProducts::getCrossSellContents)
                .compose(RxHelper.asyncToUiMaybe())
                .subscribe(delegate::call, RxHelper.errorAction(TAG, "Error fetching cross sell"))
        );
    }

    void unsubscribe() {
        // Only the current request is passed on. The SerialDisposable itself is not disposed, so a
        // later setup call can still start a new request.
        RxHelper.unsubscribe(mGetCrossSellRelatedReadsSubscription.get());
    }
}
