/*
 * Builds the subscription helper from a single SubscriptionProvider for Dagger. The helper it
 * produces is one of the two inputs the discovery helper factory needs.
 */
package com.mirivio.android.screens.reactnative.modules.helper;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KoboPlusSubscriptionHelper_Factory implements Factory<KoboPlusSubscriptionHelper> {
    private final Provider<SubscriptionProvider> subscriptionProvider;

    public KoboPlusSubscriptionHelper_Factory(Provider<SubscriptionProvider> provider) {
        this.subscriptionProvider = provider;
    }

    @Override
    public KoboPlusSubscriptionHelper get() {
        // The provider is resolved on every call and nothing is kept. Each get() therefore returns
        // a new helper, though it may wrap the same SubscriptionProvider if that provider returns
        // a shared one.
        return newInstance(this.subscriptionProvider.get());
    }

    public static KoboPlusSubscriptionHelper_Factory create(Provider<SubscriptionProvider> provider) {
        return new KoboPlusSubscriptionHelper_Factory(provider);
    }

    public static KoboPlusSubscriptionHelper newInstance(SubscriptionProvider subscriptionProvider) {
        return new KoboPlusSubscriptionHelper(subscriptionProvider);
    }
}
