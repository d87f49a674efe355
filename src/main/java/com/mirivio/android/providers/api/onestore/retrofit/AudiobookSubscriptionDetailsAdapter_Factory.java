/*
 * Dagger-style factory that holds a Provider of AdapterUtils. Each get() asks that provider for a
 * utils instance and builds a new AudiobookSubscriptionDetailsAdapter around it.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSubscriptionDetailsAdapter_Factory
        implements Factory<AudiobookSubscriptionDetailsAdapter> {
    private final Provider<AdapterUtils> utilsProvider;

    public AudiobookSubscriptionDetailsAdapter_Factory(Provider<AdapterUtils> utilsProvider) {
        this.utilsProvider = utilsProvider;
    }

    @Override
    public AudiobookSubscriptionDetailsAdapter get() {
        return newInstance(utilsProvider.get());
    }

    public static AudiobookSubscriptionDetailsAdapter_Factory create(Provider<AdapterUtils> utilsProvider) {
        return new AudiobookSubscriptionDetailsAdapter_Factory(utilsProvider);
    }

    /**
     * The parameter is typed Object and cast inside the method. An argument that is not an
     * AdapterUtils fails with ClassCastException when the method is called.
     */
    public static AudiobookSubscriptionDetailsAdapter newInstance(Object utils) {
        return new AudiobookSubscriptionDetailsAdapter((AdapterUtils) utils);
    }
}
