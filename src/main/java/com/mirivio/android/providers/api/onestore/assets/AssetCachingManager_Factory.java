/*
 * Dagger factory that creates an AssetCachingManager from two use cases, a CoroutineContext and
 * the DeviceFactory. get() asks every provider for a value on each call and passes the values
 * straight to the constructor, so any sharing of instances comes from the providers' scoping, not
 * from this class. create only stores the four providers for later use. newInstance builds the
 * manager directly from ready instances, without going through any provider.
 */
package com.mirivio.android.providers.api.onestore.assets;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetCachingManager_Factory implements Factory<AssetCachingManager> {
  private final Provider<CacheDownloadableAssetsUseCase> cacheDownloadableAssetsUseCaseProvider;

  private final Provider<CleanExpiredDealsCachedAssetsUseCase> cleanExpiredDealsCachedAssetsUseCaseProvider;

  // The CoroutineContext from this provider becomes the manager's third constructor argument,
  // which the constructor names dispatcher.
  private final Provider<CoroutineContext> dispatcherProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public AssetCachingManager_Factory(
      Provider<CacheDownloadableAssetsUseCase> cacheDownloadableAssetsUseCaseProvider,
      Provider<CleanExpiredDealsCachedAssetsUseCase> cleanExpiredDealsCachedAssetsUseCaseProvider,
      Provider<CoroutineContext> dispatcherProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.cacheDownloadableAssetsUseCaseProvider = cacheDownloadableAssetsUseCaseProvider;
    this.cleanExpiredDealsCachedAssetsUseCaseProvider = cleanExpiredDealsCachedAssetsUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public AssetCachingManager get() {
    // The order of the values must match the constructor: caching use case, cleanup use case,
    // dispatcher, device factory.
    return newInstance(cacheDownloadableAssetsUseCaseProvider.get(), cleanExpiredDealsCachedAssetsUseCaseProvider.get(), dispatcherProvider.get(), deviceFactoryProvider.get());
  }

  public static AssetCachingManager_Factory create(
      Provider<CacheDownloadableAssetsUseCase> cacheDownloadableAssetsUseCaseProvider,
      Provider<CleanExpiredDealsCachedAssetsUseCase> cleanExpiredDealsCachedAssetsUseCaseProvider,
      Provider<CoroutineContext> dispatcherProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new AssetCachingManager_Factory(cacheDownloadableAssetsUseCaseProvider, cleanExpiredDealsCachedAssetsUseCaseProvider, dispatcherProvider, deviceFactoryProvider);
  }

  // Lets a caller that already holds the dependencies build the manager without wrapping them in
  // providers.
  public static AssetCachingManager newInstance(CacheDownloadableAssetsUseCase cacheDownloadableAssetsUseCase,
      CleanExpiredDealsCachedAssetsUseCase cleanExpiredDealsCachedAssetsUseCase,
      CoroutineContext dispatcher, DeviceFactory deviceFactory) {
    return new AssetCachingManager(cacheDownloadableAssetsUseCase, cleanExpiredDealsCachedAssetsUseCase, dispatcher, deviceFactory);
  }
}
