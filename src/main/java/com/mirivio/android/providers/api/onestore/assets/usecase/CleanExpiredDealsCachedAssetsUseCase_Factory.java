/*
 * Creates CleanExpiredDealsCachedAssetsUseCase instances from a deals provider, an asset provider
 * and a coroutine context passed as the dispatcher. get() resolves the three providers at call
 * time and delegates to newInstance. create() is the static constructor used when wiring the
 * factory.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase;

import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class CleanExpiredDealsCachedAssetsUseCase_Factory implements Factory<CleanExpiredDealsCachedAssetsUseCase> {
  private final Provider<DealsProvider> dealsProvider;

  private final Provider<AssetProvider> assetProvider;

  private final Provider<CoroutineContext> dispatcherProvider;

  public CleanExpiredDealsCachedAssetsUseCase_Factory(Provider<DealsProvider> dealsProvider,
      Provider<AssetProvider> assetProvider, Provider<CoroutineContext> dispatcherProvider) {
    this.dealsProvider = dealsProvider;
    this.assetProvider = assetProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public CleanExpiredDealsCachedAssetsUseCase get() {
    // Providers are resolved in field order, and one that throws stops construction before the use
    // case exists.
    return newInstance(dealsProvider.get(), assetProvider.get(), dispatcherProvider.get());
  }

  public static CleanExpiredDealsCachedAssetsUseCase_Factory create(
      Provider<DealsProvider> dealsProvider, Provider<AssetProvider> assetProvider,
      Provider<CoroutineContext> dispatcherProvider) {
    return new CleanExpiredDealsCachedAssetsUseCase_Factory(dealsProvider, assetProvider, dispatcherProvider);
  }

  /**
   * Builds directly from ready values and bypasses the providers, so it can be used outside a
   * graph.
   */
  public static CleanExpiredDealsCachedAssetsUseCase newInstance(DealsProvider dealsProvider,
      AssetProvider assetProvider, CoroutineContext dispatcher) {
    return new CleanExpiredDealsCachedAssetsUseCase(dealsProvider, assetProvider, dispatcher);
  }
}
