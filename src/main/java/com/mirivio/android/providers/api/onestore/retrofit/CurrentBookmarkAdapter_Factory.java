/*
 * Dagger-style factory that holds a Provider of LocationAdapter. Each get() pulls one and builds a
 * new CurrentBookmarkAdapter, whose private Gson is configured with it.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentBookmarkAdapter_Factory implements Factory<CurrentBookmarkAdapter> {
    private final Provider<LocationAdapter> locationAdapterProvider;

    public CurrentBookmarkAdapter_Factory(Provider<LocationAdapter> locationAdapterProvider) {
        this.locationAdapterProvider = locationAdapterProvider;
    }

    @Override
    public CurrentBookmarkAdapter get() {
        return newInstance(locationAdapterProvider.get());
    }

    public static CurrentBookmarkAdapter_Factory create(Provider<LocationAdapter> locationAdapterProvider) {
        return new CurrentBookmarkAdapter_Factory(locationAdapterProvider);
    }

    /**
     * The argument is typed Object and cast inside the method. Anything other than a
     * LocationAdapter fails with ClassCastException.
     */
    public static CurrentBookmarkAdapter newInstance(Object locationAdapter) {
        return new CurrentBookmarkAdapter((LocationAdapter) locationAdapter);
    }
}
