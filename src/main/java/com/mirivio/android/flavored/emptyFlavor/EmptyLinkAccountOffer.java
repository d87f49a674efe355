/*
 * Implements FlavoredLinkAccountOffer by forwarding each of its four methods to the matching
 * static helper in the interface's DefaultImpls, passing itself. Its behaviour is therefore
 * whatever those shared defaults do, and OfferModule hands out a new instance of it for the
 * link-account offer.
 */
package com.mirivio.android.flavored.emptyFlavor;

import com.mirivio.android.flavored.FlavoredLinkAccountOffer;

import io.reactivex.Observable;

public final class EmptyLinkAccountOffer
        implements FlavoredLinkAccountOffer {

    @Override
    public Observable getShowOfferEvents() {
        // The raw Observable is returned exactly as the default helper builds it.
        return FlavoredLinkAccountOffer.DefaultImpls.getShowOfferEvents(this);
    }

    @Override
    public void onShowOffer() {
        FlavoredLinkAccountOffer.DefaultImpls.onShowOffer(this);
    }

    @Override
    public boolean shouldShowOffer() {
        return FlavoredLinkAccountOffer.DefaultImpls.shouldShowOffer(this);
    }

    @Override
    public void start() {
        FlavoredLinkAccountOffer.DefaultImpls.start(this);
    }
}
