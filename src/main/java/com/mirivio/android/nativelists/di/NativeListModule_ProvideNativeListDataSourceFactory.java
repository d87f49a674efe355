/*
 * Provider for NativeListDataSource: get resolves the content provider, the categories provider
 * and the store API object, and passes them in that order to
 * NativeListModule.provideNativeListDataSource. A null from the module fails at once through
 * Preconditions.checkNotNullFromProvides. Because a Dagger Factory is itself a Provider, this type
 * can serve as the Provider<NativeListDataSource> that the presenter factory takes.
 */
package com.mirivio.android.nativelists.di;

import com.mirivio.android.nativelists.NativeListDataSource;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.storecategories.CategoriesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NativeListModule_ProvideNativeListDataSourceFactory implements Factory<NativeListDataSource> {
    private final NativeListModule module;

    private final Provider<SaxLiveContentProvider> saxLiveContentProvider;

    private final Provider<CategoriesProvider> categoriesProvider;

    private final Provider<OneStore> oneStoreProvider;

    public NativeListModule_ProvideNativeListDataSourceFactory(
            NativeListModule module,
            Provider<SaxLiveContentProvider> saxLiveContentProvider,
            Provider<CategoriesProvider> categoriesProvider,
            Provider<OneStore> oneStoreProvider) {
        this.module = module;
        this.saxLiveContentProvider = saxLiveContentProvider;
        this.categoriesProvider = categoriesProvider;
        this.oneStoreProvider = oneStoreProvider;
    }

    @Override
    public NativeListDataSource get() {
        // Runs the module method again on every call; whether the three dependencies are shared
        // depends on the scopes of the providers passed in.
        return provideNativeListDataSource(module, saxLiveContentProvider.get(), categoriesProvider.get(), oneStoreProvider.get());
    }

    public static NativeListModule_ProvideNativeListDataSourceFactory create(
            NativeListModule module,
            Provider<SaxLiveContentProvider> saxLiveContentProvider,
            Provider<CategoriesProvider> categoriesProvider,
            Provider<OneStore> oneStoreProvider) {
        return new NativeListModule_ProvideNativeListDataSourceFactory(module, saxLiveContentProvider, categoriesProvider, oneStoreProvider);
    }

    public static NativeListDataSource provideNativeListDataSource(NativeListModule instance, SaxLiveContentProvider saxLiveContentProvider, CategoriesProvider categoriesProvider, OneStore oneStore) {
        // Throws if the module returns null, so callers never get a null data source.
        return Preconditions.checkNotNullFromProvides(instance.provideNativeListDataSource(saxLiveContentProvider, categoriesProvider, oneStore));
    }
}
