/*
 * Dagger factory that builds an AssetSyncManager from five dependencies: the OneStore API, the
 * asset provider, the deals provider, the asset-saving use case and the AssetCachingManager. get()
 * resolves each provider on every call and passes the results to the constructor. create stores
 * the providers, and newInstance constructs the manager directly.
 */
package com.mirivio.android.providers.api.onestore.assets;

import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetSyncManager_Factory implements Factory<AssetSyncManager> {
  private final Provider<OneStore> oneStoreProvider;

  private final Provider<AssetProvider> assetsProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<SaveAssetsUseCase> saveAssetsUseCaseProvider;

  // The caching manager comes from a provider, so the sync manager receives whatever
  // AssetCachingManager that provider yields.
  private final Provider<AssetCachingManager> assetCachingManagerProvider;

  public AssetSyncManager_Factory(Provider<OneStore> oneStoreProvider,
      Provider<AssetProvider> assetsProvider, Provider<DealsProvider> dealsProvider,
      Provider<SaveAssetsUseCase> saveAssetsUseCaseProvider,
      Provider<AssetCachingManager> assetCachingManagerProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.assetsProvider = assetsProvider;
    this.dealsProvider = dealsProvider;
    this.saveAssetsUseCaseProvider = saveAssetsUseCaseProvider;
    this.assetCachingManagerProvider = assetCachingManagerProvider;
  }

  @Override
  public AssetSyncManager get() {
    // The arguments must follow the constructor's order: OneStore, assets, deals, save use case,
    // caching manager.
    return newInstance(oneStoreProvider.get(), assetsProvider.get(), dealsProvider.get(), saveAssetsUseCaseProvider.get(), assetCachingManagerProvider.get());
  }

  public static AssetSyncManager_Factory create(Provider<OneStore> oneStoreProvider,
      Provider<AssetProvider> assetsProvider, Provider<DealsProvider> dealsProvider,
      Provider<SaveAssetsUseCase> saveAssetsUseCaseProvider,
      Provider<AssetCachingManager> assetCachingManagerProvider) {
    return new AssetSyncManager_Factory(oneStoreProvider, assetsProvider, dealsProvider, saveAssetsUseCaseProvider, assetCachingManagerProvider);
  }

  // Builds the manager from ready instances, without any provider lookup.
  public static AssetSyncManager newInstance(OneStore oneStore, AssetProvider assetsProvider,
      DealsProvider dealsProvider, SaveAssetsUseCase saveAssetsUseCase,
      AssetCachingManager assetCachingManager) {
    return new AssetSyncManager(oneStore, assetsProvider, dealsProvider, saveAssetsUseCase, assetCachingManager);
  }
}
