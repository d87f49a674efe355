/*
 * Builds CacheDownloadableAssetsUseCase objects from five providers: an Android Context, the asset
 * provider, a crypto utility, the assets-by-type use case and a coroutine context used as the
 * dispatcher. The constructor only stores the providers, and nothing is resolved until get() runs.
 * Each get() call asks every provider for a value and passes the values to newInstance in
 * constructor order, and newInstance calls the use case constructor.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase;

import android.content.Context;

import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class CacheDownloadableAssetsUseCase_Factory implements Factory<CacheDownloadableAssetsUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<AssetProvider> assetsProvider;

  private final Provider<CryptoUtil> cryptoUtilProvider;

  private final Provider<GetAssetsByTypeUseCase> getAssetsByTypeUseCaseProvider;

  private final Provider<CoroutineContext> dispatcherProvider;

  public CacheDownloadableAssetsUseCase_Factory(Provider<Context> contextProvider,
      Provider<AssetProvider> assetsProvider, Provider<CryptoUtil> cryptoUtilProvider,
      Provider<GetAssetsByTypeUseCase> getAssetsByTypeUseCaseProvider,
      Provider<CoroutineContext> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.assetsProvider = assetsProvider;
    this.cryptoUtilProvider = cryptoUtilProvider;
    this.getAssetsByTypeUseCaseProvider = getAssetsByTypeUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CacheDownloadableAssetsUseCase get() {
    // Providers are read on every call, so unscoped bindings give a new use case, and possibly new
    // dependencies, each time. The argument order must match the constructor's.
    return newInstance(contextProvider.get(), assetsProvider.get(), cryptoUtilProvider.get(), getAssetsByTypeUseCaseProvider.get(), dispatcherProvider.get());
  }

  public static CacheDownloadableAssetsUseCase_Factory create(
      Provider<Context> contextProvider, Provider<AssetProvider> assetsProvider,
      Provider<CryptoUtil> cryptoUtilProvider,
      Provider<GetAssetsByTypeUseCase> getAssetsByTypeUseCaseProvider,
      Provider<CoroutineContext> dispatcherProvider) {
    return new CacheDownloadableAssetsUseCase_Factory(contextProvider, assetsProvider, cryptoUtilProvider, getAssetsByTypeUseCaseProvider, dispatcherProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold the dependencies.
   */
  public static CacheDownloadableAssetsUseCase newInstance(Context context,
      AssetProvider assetsProvider, CryptoUtil cryptoUtil,
      GetAssetsByTypeUseCase getAssetsByTypeUseCase, CoroutineContext dispatcher) {
    return new CacheDownloadableAssetsUseCase(context, assetsProvider, cryptoUtil, getAssetsByTypeUseCase, dispatcher);
  }
}
