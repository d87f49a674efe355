/*
 * Dagger factory for CrossSellProvider that keeps providers for the store, the content loader and
 * the content provider. Each get pulls one of each and passes them to newInstance.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.itemdetails.ItemDetailsContentLoader;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellProvider_Factory implements Factory<CrossSellProvider> {
  /**
   * Kept as providers so the three objects are fetched at each get, not when the factory is built.
   */
  private final Provider<OneStore> oneStoreProvider;
  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;
  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  public CrossSellProvider_Factory(Provider<OneStore> oneStoreProvider, Provider<ItemDetailsContentLoader> contentLoaderProvider, Provider<SaxLiveContentProvider> contentProviderProvider) {
    this.oneStoreProvider = oneStoreProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.contentProviderProvider = contentProviderProvider;
  }

  @Override
  public CrossSellProvider get() {
    // A new CrossSellProvider each call.
    return newInstance(oneStoreProvider.get(), contentLoaderProvider.get(), contentProviderProvider.get());
  }

  /**
   * Wraps the providers without calling them.
   */
  public static CrossSellProvider_Factory create(Provider<OneStore> oneStoreProvider, Provider<ItemDetailsContentLoader> contentLoaderProvider, Provider<SaxLiveContentProvider> contentProviderProvider) {
    return new CrossSellProvider_Factory(oneStoreProvider, contentLoaderProvider, contentProviderProvider);
  }

  /**
   * Builds a provider directly from objects the caller already has.
   */
  public static CrossSellProvider newInstance(OneStore oneStore, ItemDetailsContentLoader contentLoader, SaxLiveContentProvider contentProvider) {
    return new CrossSellProvider(oneStore, contentLoader, contentProvider);
  }
}
