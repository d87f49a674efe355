/*
 * Sets PreviewTextPopulator's injected subscription provider field as a Dagger MembersInjector,
 * calling the held Provider's get() on every injectMembers call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewTextPopulator_MembersInjector
        implements MembersInjector<PreviewTextPopulator> {
    private final Provider<SubscriptionProvider> mSubscriptionProvider;

    public PreviewTextPopulator_MembersInjector(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        // A Java assert runs only when assertions are enabled; otherwise a null provider surfaces
        // as a NullPointerException on the first injectMembers.
        assert mSubscriptionProvider != null;
        this.mSubscriptionProvider = mSubscriptionProvider;
    }

    public static MembersInjector<PreviewTextPopulator> create(
            javax.inject.Provider<SubscriptionProvider> mSubscriptionProvider) {
        return new PreviewTextPopulator_MembersInjector(mSubscriptionProvider);
    }

    @Override
    public void injectMembers(PreviewTextPopulator instance) {
        // Rejects a null target before touching the provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mSubscriptionProvider = mSubscriptionProvider.get();
    }
}
