/*
 * Implements FlavoredReducedPriceOffer by forwarding each of its four methods to the matching
 * static helper in the interface's DefaultImpls, passing itself. Its behaviour is therefore
 * whatever those shared defaults do, and OfferModule hands out a new instance of it for the
 * reduced-price offer.
 */
package com.mirivio.android.flavored.emptyFlavor;

import com.mirivio.android.flavored.FlavoredReducedPriceOffer;

import io.reactivex.Observable;

public final class EmptyReducePriceOffer
        implements FlavoredReducedPriceOffer {

    @Override
    public Observable getShowOfferEvents() {
        // The raw Observable is returned exactly as the default helper builds it.
        return FlavoredReducedPriceOffer.DefaultImpls.getShowOfferEvents(this);
    }

    @Override
    public void onShowOffer() {
        FlavoredReducedPriceOffer.DefaultImpls.onShowOffer(this);
    }

    @Override
    public boolean shouldShowOffer() {
        return FlavoredReducedPriceOffer.DefaultImpls.shouldShowOffer(this);
    }

    @Override
    public void start() {
        FlavoredReducedPriceOffer.DefaultImpls.start(this);
    }
}
