/*
 * Implements Dagger's Factory for RedemptionDialogsFactory. It holds typed providers for the buy
 * strings, purchase helper and price provider, and each get() passes those same provider objects,
 * not their values, to a new RedemptionDialogsFactory. The dependencies are therefore resolved
 * later, inside RedemptionDialogsFactory.create, once per created RedemptionDialogs.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedemptionDialogsFactory_Factory implements Factory<RedemptionDialogsFactory> {
    private final Provider<BuyStringFactory> buyStringProvider;

    private final Provider<PurchaseHelper> purchaseHelperProvider;

    private final Provider<PriceProvider> priceProvider;

    /**
     * Stores the providers without checks; a null one fails only in RedemptionDialogsFactory's
     * constructor, reported with its position 1 to 3.
     */
    public RedemptionDialogsFactory_Factory(Provider<BuyStringFactory> buyStringProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProvider) {
        this.buyStringProvider = buyStringProvider;
        this.purchaseHelperProvider = purchaseHelperProvider;
        this.priceProvider = priceProvider;
    }

    @Override
    public RedemptionDialogsFactory get() {
        return newInstance(buyStringProvider, purchaseHelperProvider, priceProvider);
    }

    public static RedemptionDialogsFactory_Factory create(Provider<BuyStringFactory> buyStringProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProvider) {
        return new RedemptionDialogsFactory_Factory(buyStringProvider, purchaseHelperProvider, priceProvider);
    }

    /**
     * The target constructor takes raw Provider, so argument order is not checked by the compiler
     * there and a swap would surface as a ClassCastException in create.
     */
    public static RedemptionDialogsFactory newInstance(Provider<BuyStringFactory> buyStringProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<PriceProvider> priceProvider) {
        return new RedemptionDialogsFactory(buyStringProvider, purchaseHelperProvider, priceProvider);
    }
}
