/*
 * Supplies SaveAssetsUseCase objects built from an asset provider and an AssetsMapper. The two
 * providers are held until get() resolves them and forwards both to newInstance.
 */
package com.mirivio.android.providers.api.onestore.assets.usecase;

import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SaveAssetsUseCase_Factory implements Factory<SaveAssetsUseCase> {
  private final Provider<AssetProvider> assetsProvider;

  private final Provider<AssetsMapper> assetsMapperProvider;

  public SaveAssetsUseCase_Factory(Provider<AssetProvider> assetsProvider,
      Provider<AssetsMapper> assetsMapperProvider) {
    this.assetsProvider = assetsProvider;
    this.assetsMapperProvider = assetsMapperProvider;
  }

  @Override
  public SaveAssetsUseCase get() {
    // The asset provider comes first and the mapper second, matching the SaveAssetsUseCase
    // constructor; every call yields a new use case.
    return newInstance(assetsProvider.get(), assetsMapperProvider.get());
  }

  public static SaveAssetsUseCase_Factory create(Provider<AssetProvider> assetsProvider,
      Provider<AssetsMapper> assetsMapperProvider) {
    return new SaveAssetsUseCase_Factory(assetsProvider, assetsMapperProvider);
  }

  public static SaveAssetsUseCase newInstance(AssetProvider assetsProvider,
      AssetsMapper assetsMapper) {
    return new SaveAssetsUseCase(assetsProvider, assetsMapper);
  }
}
