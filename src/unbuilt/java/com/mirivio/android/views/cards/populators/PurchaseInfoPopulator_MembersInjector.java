/*
 * Dagger MembersInjector for PurchaseInfoPopulator that fills its subscription provider and
 * purchase helper fields, each from its own Provider, on every injectMembers call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseInfoPopulator_MembersInjector
        implements MembersInjector<PurchaseInfoPopulator> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    private final Provider<PurchaseHelper> mPurchaseHelperProvider;

    public PurchaseInfoPopulator_MembersInjector(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider,
            javax.inject.Provider<PurchaseHelper> mPurchaseHelperProvider) {
        // Each assert runs only with Java assertions enabled; if they are off, a null provider is
        // caught only when injectMembers calls its get().
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
        assert mPurchaseHelperProvider != null;
        this.mPurchaseHelperProvider = mPurchaseHelperProvider;
    }

    public static MembersInjector<PurchaseInfoPopulator> create(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider,
            javax.inject.Provider<PurchaseHelper> mPurchaseHelperProvider) {
        return new PurchaseInfoPopulator_MembersInjector(mSubscriptionProvider, mPurchaseHelperProvider);
    }

    @Override
    public void injectMembers(PurchaseInfoPopulator instance) {
        // A null target is rejected before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields are set in this order on each call; if the first get() throws,
        // mPurchaseHelper is left unset.
        instance.mSubscriptionProvider = mSubscriptionProvider.get();
        instance.mPurchaseHelper = mPurchaseHelperProvider.get();
    }
}
