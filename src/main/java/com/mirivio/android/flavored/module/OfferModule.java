/*
 * Binds both offer interfaces to their empty-flavor implementations, building a new instance on
 * every call. The two OfferModule factories in this package each wrap one of these methods.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.flavored.emptyFlavor.EmptyLinkAccountOffer;
import com.mirivio.android.flavored.emptyFlavor.EmptyReducePriceOffer;

public final class OfferModule {

    public final FlavoredLinkAccountOffer provideLinkAccountOffer() {
        return new EmptyLinkAccountOffer();
    }

    public final FlavoredReducedPriceOffer provideReducedPriceOffer() {
        return new EmptyReducePriceOffer();
    }
}
