/*
 * Dagger MembersInjector for ProgressPopulator that assigns its subscription provider field from
 * the held Provider, taking a get() result on every injectMembers call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressPopulator_MembersInjector
        implements MembersInjector<ProgressPopulator> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    public ProgressPopulator_MembersInjector(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        // Checked only when Java assertions are enabled; otherwise a null provider fails at the
        // first injectMembers.
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static MembersInjector<ProgressPopulator> create(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        return new ProgressPopulator_MembersInjector(mSubscriptionProvider);
    }

    @Override
    public void injectMembers(ProgressPopulator instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Whether each populator gets a shared or a new SubscriptionProvider depends on the
        // provider's binding.
        instance.mSubscriptionProvider = mSubscriptionProvider.get();
    }
}
