/*
 * Dagger factory for ReadingStateAdapter. It holds providers for the three nested adapters and
 * only uses them when get is called, so building the factory does no work. It caches nothing: each
 * get asks every provider again and constructs a new adapter from what they return.
 */
package com.mirivio.android.providers.api.onestore.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStateAdapter_Factory implements Factory<ReadingStateAdapter> {
    private final Provider<StatusInfoAdapter> statusInfoAdapterProvider;
    private final Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider;
    private final Provider<LocationAdapter> locationAdapterProvider;

    public ReadingStateAdapter_Factory(Provider<StatusInfoAdapter> statusInfoAdapterProvider, Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider, Provider<LocationAdapter> locationAdapterProvider) {
        this.statusInfoAdapterProvider = statusInfoAdapterProvider;
        this.currentBookmarkAdapterProvider = currentBookmarkAdapterProvider;
        this.locationAdapterProvider = locationAdapterProvider;
    }

    public ReadingStateAdapter get() {
        // Providers are read in constructor order: status info, then bookmark, then location.
        return newInstance(this.statusInfoAdapterProvider.get(), this.currentBookmarkAdapterProvider.get(), this.locationAdapterProvider.get());
    }

    /**
     * Only wraps the providers; no adapter exists until get is called.
     */
    public static ReadingStateAdapter_Factory create(Provider<StatusInfoAdapter> statusInfoAdapterProvider, Provider<CurrentBookmarkAdapter> currentBookmarkAdapterProvider, Provider<LocationAdapter> locationAdapterProvider) {
        return new ReadingStateAdapter_Factory(statusInfoAdapterProvider, currentBookmarkAdapterProvider, locationAdapterProvider);
    }

    /**
     * Takes plain Objects and casts each one, so an argument of the wrong type fails here with a
     * ClassCastException instead of at compile time.
     */
    public static ReadingStateAdapter newInstance(Object statusInfoAdapterProvider, Object currentBookmarkAdapterProvider, Object locationAdapterProvider) {
        return new ReadingStateAdapter((com.mirivio.android.providers.api.onestore.retrofit.StatusInfoAdapter)statusInfoAdapterProvider, (com.mirivio.android.providers.api.onestore.retrofit.CurrentBookmarkAdapter)currentBookmarkAdapterProvider, (com.mirivio.android.providers.api.onestore.retrofit.LocationAdapter)locationAdapterProvider);
    }
}
