/*
 * Dagger MembersInjector for ReadingStatusPopulator that assigns its subscription provider field
 * from the held Provider each time injectMembers runs.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadingStatusPopulator_MembersInjector
        implements MembersInjector<ReadingStatusPopulator> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    public ReadingStatusPopulator_MembersInjector(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        // Enforced only when Java assertions are enabled; otherwise a null provider shows up as a
        // NullPointerException at the first injectMembers.
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static MembersInjector<ReadingStatusPopulator> create(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        return new ReadingStatusPopulator_MembersInjector(mSubscriptionProvider);
    }

    @Override
    public void injectMembers(ReadingStatusPopulator instance) {
        // A null instance is rejected before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSubscriptionProvider = mSubscriptionProvider.get();
    }
}
