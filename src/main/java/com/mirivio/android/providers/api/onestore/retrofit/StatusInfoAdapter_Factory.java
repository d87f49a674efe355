/*
 * Dagger factory that builds a new StatusInfoAdapter from the AdapterUtils provider on every get.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusInfoAdapter_Factory implements Factory<StatusInfoAdapter> {
    private final Provider<AdapterUtils> utilsProvider;

    public StatusInfoAdapter_Factory(Provider<AdapterUtils> utilsProvider) {
        this.utilsProvider = utilsProvider;
    }

    public StatusInfoAdapter get() {
        return newInstance(this.utilsProvider.get());
    }

    public static StatusInfoAdapter_Factory create(Provider<AdapterUtils> utilsProvider) {
        return new StatusInfoAdapter_Factory(utilsProvider);
    }

    public static StatusInfoAdapter newInstance(Object utilsProvider) {
        // The Object argument is cast, so a value of the wrong type throws a ClassCastException
        // here.
        return new StatusInfoAdapter((com.mirivio.android.providers.api.onestore.retrofit.AdapterUtils)utilsProvider);
    }
}
