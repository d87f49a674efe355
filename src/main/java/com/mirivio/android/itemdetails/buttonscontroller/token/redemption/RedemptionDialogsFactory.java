/*
 * Builds RedemptionDialogs objects by combining per-call arguments (activity, content id,
 * more-credits event) with three shared dependencies taken from Providers on each create call. The
 * constructor and create null-check every input and every provided value, throwing a
 * NullPointerException that carries the argument's 1-based index.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import javax.inject.Provider;

public final class RedemptionDialogsFactory {
    /**
     * Raw Provider fields; create casts each get() result, so a provider of the wrong type fails
     * with ClassCastException only when create runs.
     */
    private final Provider buyStringProvider;
    private final Provider purchaseHelperProvider;
    private final Provider priceProviderProvider;

    public RedemptionDialogsFactory(Provider buyStringProvider, Provider purchaseHelperProvider, Provider priceProviderProvider) {
        this.buyStringProvider = checkNotNull(buyStringProvider, 1);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 2);
        this.priceProviderProvider = checkNotNull(priceProviderProvider, 3);
    }

    /**
     * Indices 1 to 3 are the caller's arguments and 4 to 6 the provided values; the providers are
     * queried anew on every call.
     */
    public RedemptionDialogs create(Activity activity, String contentId, GetMoreCreditsEvent getMoreCreditsEvent) {
        return new RedemptionDialogs(checkNotNull(activity, 1), checkNotNull(contentId, 2), checkNotNull(getMoreCreditsEvent, 3), checkNotNull(((BuyStringFactory)this.buyStringProvider.get()), 4), checkNotNull(((PurchaseHelper)this.purchaseHelperProvider.get()), 5), checkNotNull(((PriceProvider)this.priceProviderProvider.get()), 6));
    }

    /**
     * Numbering restarts per call site, so index 2 means purchaseHelperProvider in the constructor
     * but contentId in create.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
