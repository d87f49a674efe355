/*
 * Dagger factory that builds an AssetDbProvider from a Context. get() takes a Context from the
 * provider each time it is called.
 */
package com.mirivio.android.providers.api.onestore.assets;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetDbProvider_Factory implements Factory<AssetDbProvider> {
  private final Provider<Context> contextProvider;

  public AssetDbProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetDbProvider get() {
    return newInstance(contextProvider.get());
  }

  public static AssetDbProvider_Factory create(Provider<Context> contextProvider) {
    return new AssetDbProvider_Factory(contextProvider);
  }

  // Constructs the provider straight from a Context, bypassing the Provider wrapper.
  public static AssetDbProvider newInstance(Context context) {
    return new AssetDbProvider(context);
  }
}
