/*
 * Factory for AssetSyncManager that holds providers for its three dependencies and resolves them
 * only when get is called. create just wraps the providers, and newInstance builds directly from
 * ready instances.
 */
package com.mirivio.android.providers.api.onestore.remoteAssets;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetSyncManager_Factory implements Factory<AssetSyncManager> {
    private final Provider<OneStore> oneStoreProvider;

    private final Provider<AssetProvider> assetsProvider;

    private final Provider<DealsProvider> dealsProvider;

    public AssetSyncManager_Factory(
            Provider<OneStore> oneStoreProvider,
            Provider<AssetProvider> assetsProvider,
            Provider<DealsProvider> dealsProvider) {
        this.oneStoreProvider = oneStoreProvider;
        this.assetsProvider = assetsProvider;
        this.dealsProvider = dealsProvider;
    }

    @Override
    public AssetSyncManager get() {
        // Resolves the store, then the asset provider, then the deals provider, and builds a new
        // manager on every call.
        return newInstance(oneStoreProvider.get(), assetsProvider.get(), dealsProvider.get());
    }

    public static AssetSyncManager_Factory create(
            Provider<OneStore> oneStoreProvider,
            Provider<AssetProvider> assetsProvider,
            Provider<DealsProvider> dealsProvider) {
        return new AssetSyncManager_Factory(oneStoreProvider, assetsProvider, dealsProvider);
    }

    /**
     * Here the parameter named assetsProvider is an AssetProvider instance, not the Provider field
     * of the same name.
     */
    public static AssetSyncManager newInstance(
            OneStore oneStore, AssetProvider assetsProvider, DealsProvider dealsProvider) {
        return new AssetSyncManager(oneStore, assetsProvider, dealsProvider);
    }
}
