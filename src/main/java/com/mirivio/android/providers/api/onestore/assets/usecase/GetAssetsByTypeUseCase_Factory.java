/*
 * Provides GetAssetsByTypeUseCase, whose single dependency is the asset provider; get() takes that
 * provider's current value and passes it to newInstance.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase;

import com.mirivio.android.providers.api.onestore.assets.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAssetsByTypeUseCase_Factory implements Factory<GetAssetsByTypeUseCase> {
  private final Provider<AssetProvider> assetsProvider;

  public GetAssetsByTypeUseCase_Factory(Provider<AssetProvider> assetsProvider) {
    this.assetsProvider = assetsProvider;
  }

  @Override
  public GetAssetsByTypeUseCase get() {
    // A new use case is built on every call; any sharing comes only from how the asset provider
    // binding is scoped.
    return newInstance(assetsProvider.get());
  }

  public static GetAssetsByTypeUseCase_Factory create(Provider<AssetProvider> assetsProvider) {
    return new GetAssetsByTypeUseCase_Factory(assetsProvider);
  }

  public static GetAssetsByTypeUseCase newInstance(AssetProvider assetsProvider) {
    return new GetAssetsByTypeUseCase(assetsProvider);
  }
}
