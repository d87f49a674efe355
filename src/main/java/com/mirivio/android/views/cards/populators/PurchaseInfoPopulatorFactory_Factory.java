/*
 * Lets Dagger obtain a PurchaseInfoPopulatorFactory through its Factory interface. It holds five
 * providers and hands the providers themselves, not their values, to the factory, so the
 * dependencies are resolved only when PurchaseInfoPopulatorFactory.create runs. Nothing here
 * checks for null; the PurchaseInfoPopulatorFactory constructor does that.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseInfoPopulatorFactory_Factory implements Factory<PurchaseInfoPopulatorFactory> {
    private final Provider<SubscriptionProvider> subscriptionProvider;

    private final Provider<PurchaseHelper> purchaseHelperProvider;

    private final Provider<UserProvider> userProvider;

    private final Provider<DeviceFactory> deviceFactoryProvider;

    private final Provider<PriceProvider> priceProvider;

    public PurchaseInfoPopulatorFactory_Factory(Provider<SubscriptionProvider> subscriptionProvider,
            Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProvider,
            Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProvider) {
        this.subscriptionProvider = subscriptionProvider;
        this.purchaseHelperProvider = purchaseHelperProvider;
        this.userProvider = userProvider;
        this.deviceFactoryProvider = deviceFactoryProvider;
        this.priceProvider = priceProvider;
    }

    @Override
    public PurchaseInfoPopulatorFactory get() {
        // Builds a new PurchaseInfoPopulatorFactory on every call; nothing is cached.
        return newInstance(subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
    }

    /**
     * Wraps the five providers in a new instance of this class, the same as calling the
     * constructor.
     */
    public static PurchaseInfoPopulatorFactory_Factory create(Provider<SubscriptionProvider> subscriptionProvider,
            Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProvider,
            Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProvider) {
        return new PurchaseInfoPopulatorFactory_Factory(subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
    }

    /**
     * Builds the factory directly from providers without an instance of this class; get()
     * delegates here.
     */
    public static PurchaseInfoPopulatorFactory newInstance(Provider<SubscriptionProvider> subscriptionProvider,
            Provider<PurchaseHelper> purchaseHelperProvider, Provider<UserProvider> userProvider,
            Provider<DeviceFactory> deviceFactoryProvider, Provider<PriceProvider> priceProvider) {
        return new PurchaseInfoPopulatorFactory(subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
    }
}
