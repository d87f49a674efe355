/*
 * Dagger factory that builds an AssetProvider from an AssetDbProvider supplied by a provider.
 */
package com.mirivio.android.providers.api.onestore.assets;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetProvider_Factory implements Factory<AssetProvider> {
  private final Provider<AssetDbProvider> assetsDbProvider;

  public AssetProvider_Factory(Provider<AssetDbProvider> assetsDbProvider) {
    this.assetsDbProvider = assetsDbProvider;
  }

  @Override
  public AssetProvider get() {
    // A new AssetProvider is constructed on every call, unless this factory is wrapped by a
    // scoping provider.
    return newInstance(assetsDbProvider.get());
  }

  public static AssetProvider_Factory create(Provider<AssetDbProvider> assetsDbProvider) {
    return new AssetProvider_Factory(assetsDbProvider);
  }

  public static AssetProvider newInstance(AssetDbProvider assetsDbProvider) {
    return new AssetProvider(assetsDbProvider);
  }
}
